/*
 * Holds a weekly tile's three display strings, with equality, hashing and text form all based on
 * label, up and shown.
 */
package app.ui.compose

class WeeklyTile(
    val label: String,
    val up: String,
    val shown: String
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is WeeklyTile) {
            return false
        }
        val s = other
        return this.label == s.label && this.up == s.up && this.shown == s.shown
    }

    override fun hashCode(): Int {
        // With hashes label = 1, up = 2 and shown = 3, the result is (2 + 31) * 31 + 3 = 1026.
        val d = (this.up.hashCode() + this.label.hashCode() * 31) * 31
        return this.shown.hashCode() + d
    }

    override fun toString(): String {
        val sb = StringBuilder("WeeklyTile(label=").append(this.label).append(", up=").append(this.up).append(", shown=")
        return sb.append(this.shown).append(")").toString()
    }
}
