/*
 * Holds four lookups, all created once when the class is initialized. Two SerializerLookup fields
 * each wrap a SelectorFunction, and two ParametrizedSerializerLookup fields each wrap an
 * IndexedFunction.
 */
package app.serial;

import app.callbacks.SelectorFunction;
import app.factories.IndexedFunction;
import app.serialcore.ActionLambda;
import app.serialcore.ParametrizedSerializerLookup;
import app.serialcore.SerializerLookup;

import com.amap.api.col._3sl.M3;
import com.amap.api.col._3sl.f9;
import com.amap.api.col._3sl.v8;

public abstract class SerializerRegistry {
    public static final SerializerLookup primarySerializer;
    public static final SerializerLookup secondarySerializer;
    public static final ParametrizedSerializerLookup primaryCodec;
    public static final ParametrizedSerializerLookup secondaryCodec;

    static {
        SelectorFunction selectorFunction = new SelectorFunction(27);
        // ActionLambda.flag is read only during static initialization and picks which
        // implementation class wraps each function. Changing the flag afterwards leaves these
        // fields as they are.
        primarySerializer = ActionLambda.flag ? new v8(selectorFunction) : new M3(selectorFunction);
        SelectorFunction selectorFunction2 = new SelectorFunction(28);
        secondarySerializer = ActionLambda.flag ? new v8(selectorFunction2) : new M3(selectorFunction2);
        IndexedFunction indexedFunction = new IndexedFunction(9);
        primaryCodec = ActionLambda.flag ? new f9(indexedFunction) : new v8(indexedFunction);
        IndexedFunction indexedFunction2 = new IndexedFunction(10);
        secondaryCodec = ActionLambda.flag ? new f9(indexedFunction2) : new v8(indexedFunction2);
    }
}
