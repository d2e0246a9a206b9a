/*
 * A mutable filter holder: an insertion-ordered map, an item list, and two nullable numbers and
 * two nullable indices.
 */
package app.ui.compose;

import java.util.LinkedHashMap;
import java.util.List;

public final class FilterState {
    public final LinkedHashMap entries = new LinkedHashMap<>();
    public List items;
    public Double firstValue;
    public Double secondValue;
    public Integer firstIndex;
    public Integer secondIndex;
}
