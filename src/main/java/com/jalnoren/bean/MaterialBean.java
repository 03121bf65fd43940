/*
 * Describes one material's file names and its kind; getADImageByScreenOrientation picks the image
 * to show from the app's current orientation flag.
 */
package com.jalnoren.bean;

import com.jalnoren.app.App;

/**
 * One material (files inside the media folder) of an ad media.
 */
public class MaterialBean {
    public String video;
    public String audio;
    public String videoFirstFrame;
    public String image;
    public String verticalImage;
    public ADMaterialType aDMaterialType;

    public ADMaterialType getADMaterialType() {
        return aDMaterialType;
    }

    /**
     * The vertical image on a vertical screen when there is one, else the image.
     */
    public String getADImageByScreenOrientation() {
        // A horizontal screen, or a vertical one with verticalImage null, gets image; only a
        // vertical screen with a vertical image gets verticalImage.
        return App.get().isScreenVertical && verticalImage != null ? verticalImage : image;
    }
}
