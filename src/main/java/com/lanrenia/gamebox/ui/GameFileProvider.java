/*
 * Empty FileProvider subclass that gives the app a provider class of its own.
 */
package com.lanrenia.gamebox.ui;

import androidx.core.content.FileProvider;

public class GameFileProvider extends FileProvider {
}
