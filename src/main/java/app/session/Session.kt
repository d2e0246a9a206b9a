package app.session

import com.valdano.app.data.model.UserRole
import com.valdano.app.data.store.RolePrefs

/**
 * The role the user has chosen on this device (the manual role override that the user store and the
 * login pages start from); null until one is chosen.
 */
var currentRole: UserRole?
    get() = RolePrefs.getRoleOverride()?.let { UserRole.fromValue(it) }
    set(value) {
        if (value != null) RolePrefs.setRoleOverride(value.value) else RolePrefs.clearAll()
    }
