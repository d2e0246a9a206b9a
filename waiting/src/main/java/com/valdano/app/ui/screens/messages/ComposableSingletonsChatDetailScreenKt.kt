/*
 * Holds thirty-three composable lambdas as fields of one object, so each is built once when the
 * object is initialised and the same instance is returned on every read. Thirty-one of them wrap a
 * ChatDetailScreenLambda object through composableLambdaInstance, passing an integer key and false
 * as the second argument. lambda16 and lambda17 are plain Kotlin composable lambdas that each show
 * one fixed Text. Each field's type gives the call shape a caller must match: Function2 takes a
 * Composer and an Int, and Function3 adds a leading AnimatedContentScope, RowScope or Any?
 * argument.
 */
package com.valdano.app.ui.screens.messages

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

// Shared composable lambda instances used by ChatDetailScreen.
object ComposableSingletonsChatDetailScreenKt {
    /**
     * Field numbers do not follow the wrapped object numbers (lambda2 wraps
     * ChatDetailScreenLambda12, lambda10 wraps ChatDetailScreenLambda2), so check the right-hand
     * side before editing by index.
     */
    val lambda1: Function2<Composer, Int, Any?> = composableLambdaInstance(-1940739064, false, ChatDetailScreenLambda1)
    val lambda2: Function2<Composer, Int, Any?> = composableLambdaInstance(824782783, false, ChatDetailScreenLambda12)
    /**
     * This is the only field whose first parameter is an AnimatedContentScope.
     */
    val lambda3: Function3<AnimatedContentScope, Composer, Int, Any?> = composableLambdaInstance(1361688319, false, ChatDetailScreenLambda23)
    val lambda4: Function3<Any?, Composer, Int, Any?> = composableLambdaInstance(475903326, false, ChatDetailScreenLambda28)
    val lambda5: Function3<Any?, Composer, Int, Any?> = composableLambdaInstance(419037980, false, ChatDetailScreenLambda29)
    val lambda6: Function2<Composer, Int, Any?> = composableLambdaInstance(-1732032265, false, ChatDetailScreenLambda30)
    val lambda7: Function2<Composer, Int, Any?> = composableLambdaInstance(387018710, false, ChatDetailScreenLambda31)
    /**
     * lambda8, lambda9 and lambda22 take a RowScope first, which is the same receiver as lambda16
     * and lambda17 below.
     */
    val lambda8: Function3<RowScope, Composer, Int, Any?> = composableLambdaInstance(-1220120033, false, ChatDetailScreenLambda32)
    val lambda9: Function3<RowScope, Composer, Int, Any?> = composableLambdaInstance(-1276985379, false, ChatDetailScreenLambda33)
    val lambda10: Function2<Composer, Int, Any?> = composableLambdaInstance(866911672, false, ChatDetailScreenLambda2)
    val lambda11: Function2<Composer, Int, Any?> = composableLambdaInstance(-1309004649, false, ChatDetailScreenLambda3)
    val lambda12: Function3<Any?, Composer, Int, Any?> = composableLambdaInstance(1378823904, false, ChatDetailScreenLambda4)
    val lambda13: Function3<Any?, Composer, Int, Any?> = composableLambdaInstance(1321958558, false, ChatDetailScreenLambda5)
    val lambda14: Function2<Composer, Int, Any?> = composableLambdaInstance(-829111687, false, ChatDetailScreenLambda6)
    val lambda15: Function2<Composer, Int, Any?> = composableLambdaInstance(1289939288, false, ChatDetailScreenLambda7)
    /**
     * Unlike the wrapped fields, this lambda does not go through composableLambdaInstance and so
     * gets no key; its text is written as Unicode escapes rather than literal characters.
     */
    val lambda16: @Composable RowScope.() -> Unit = {
        Text("\u53BB\u521B\u5EFA");
    }
    /**
     * Same form as lambda16: a RowScope receiver lambda that shows one escaped-text Text with
     * default styling.
     */
    val lambda17: @Composable RowScope.() -> Unit = {
        Text("\u53D6\u6D88");
    }
    /**
     * The wrapped sequence resumes here after the two plain lambdas, at ChatDetailScreenLambda10.
     */
    val lambda18: Function2<Composer, Int, Any?> = composableLambdaInstance(1769832250, false, ChatDetailScreenLambda10)
    val lambda19: Function2<Composer, Int, Any?> = composableLambdaInstance(-406084071, false, ChatDetailScreenLambda11)
    val lambda20: Function3<Any?, Composer, Int, Any?> = composableLambdaInstance(1094970925, false, ChatDetailScreenLambda13)
    val lambda21: Function2<Composer, Int, Any?> = composableLambdaInstance(395015412, false, ChatDetailScreenLambda14)
    val lambda22: Function3<RowScope, Composer, Int, Any?> = composableLambdaInstance(-1110302236, false, ChatDetailScreenLambda15)
    val lambda23: Function3<Any?, Composer, Int, Any?> = composableLambdaInstance(-1167167582, false, ChatDetailScreenLambda16)
    val lambda24: Function2<Composer, Int, Any?> = composableLambdaInstance(976729469, false, ChatDetailScreenLambda17)
    val lambda25: Function3<Any?, Composer, Int, Any?> = composableLambdaInstance(-1564371252, false, ChatDetailScreenLambda18)
    val lambda26: Function3<Any?, Composer, Int, Any?> = composableLambdaInstance(1596771978, false, ChatDetailScreenLambda19)
    val lambda27: Function3<Any?, Composer, Int, Any?> = composableLambdaInstance(-577102564, false, ChatDetailScreenLambda20)
    val lambda28: Function3<Any?, Composer, Int, Any?> = composableLambdaInstance(-93662253, false, ChatDetailScreenLambda21)
    val lambda29: Function3<Any?, Composer, Int, Any?> = composableLambdaInstance(-1954199079, false, ChatDetailScreenLambda22)
    val lambda30: Function3<Any?, Composer, Int, Any?> = composableLambdaInstance(577942491, false, ChatDetailScreenLambda24)
    val lambda31: Function2<Composer, Int, Any?> = composableLambdaInstance(-1680725664, false, ChatDetailScreenLambda25)
    val lambda32: Function2<Composer, Int, Any?> = composableLambdaInstance(-414654879, false, ChatDetailScreenLambda26)
    val lambda33: Function3<Any?, Composer, Int, Any?> = composableLambdaInstance(1637515139, false, ChatDetailScreenLambda27)
}
