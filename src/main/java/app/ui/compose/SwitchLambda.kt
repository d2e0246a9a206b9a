/*
 * Function object whose behaviour is picked by switchIndex: 0 indexes a list and returns null, 1
 * forwards a path to onPathResult, and any other value gives the argument's text, or "(this)" for
 * the target.
 */
package app.ui.compose

import okio.ForwardingFileSystem
import okio.Path

/** 按 switchIndex 分派到不同实现的合并 lambda */
class SwitchLambda(
    private val target: Any?,
    private val switchIndex: Int,
) : (Any?) -> Any? {

    override fun invoke(p: Any?): Any? = when (switchIndex) {
        0 -> { (target as ArrayList<*>)[(p as Number).toInt()]; null }
        1 -> (target as ForwardingFileSystem).onPathResult(p as Path, "listRecursively")
        2 -> if (p === target) "(this)" else p.toString()
        else -> if (p === target) "(this)" else p.toString()
    }
}
