package com.valdano.app.ui.screens.talents

/** The file name a downloaded resume PDF gets when its own name is unknown. */
const val RESUME_PDF_FALLBACK_NAME = "简历.pdf"
