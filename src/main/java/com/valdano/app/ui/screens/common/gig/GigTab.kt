package com.valdano.app.ui.screens.common.gig

/** The gig zone's bottom tabs: home, the hall of gigs, gig talents and my gigs. */
enum class GigTab { HOME, HALL, TALENTS, MINE }
