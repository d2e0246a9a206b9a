/*
 * File-private pair of a label string and a tone string.
 */
package com.valdano.app.ui.screens.messages

private data class ResumeFileKind(val label: String, val tone: String)
