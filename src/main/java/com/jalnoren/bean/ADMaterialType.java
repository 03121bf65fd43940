/*
 * Kinds of ad material a MaterialBean carries, read back through getADMaterialType.
 */
package com.jalnoren.bean;

public enum ADMaterialType {
    IMAGE, VIDEO, IMAGE_AND_AUDIO, GIF_AND_AUDIO
}
