// Stand-in for PictureSelector 2.x (not served): a small working replacement with the members this app calls.
package com.luck.picture.lib.config;

public final class PictureMimeType {

    private PictureMimeType() {
    }

    public static int ofImage() {
        return 1;
    }

    public static int ofVideo() {
        return 2;
    }

    /**
     * @param pictureType a mime type such as "image/jpeg"
     * @return 2 for a video, 3 for audio, otherwise 1 (an image)
     */
    public static int pictureToVideo(String pictureType) {
        if (pictureType != null && pictureType.startsWith("video")) {
            return 2;
        }
        if (pictureType != null && pictureType.startsWith("audio")) {
            return 3;
        }
        return 1;
    }
}
