package app.navigation

/** The role whose conversations were last loaded (true: recruiter); null until the first signed-in load. */
internal object RoleCache {
    @Volatile
    var lastIsHrRole: Boolean? = null
}
