/*
 * Pairs a group title with its list of dismiss reason options.
 */
package com.valdano.app.ui.screens.jobs

data class JobDismissGroup(val title: String, val options: List<JobDismissReason>)
