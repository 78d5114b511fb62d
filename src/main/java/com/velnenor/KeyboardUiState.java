package com.velnenor;

/**
 * UI state held by KeyboardUiHandler. Nothing reads it yet.
 */
final class KeyboardUiState {
}
