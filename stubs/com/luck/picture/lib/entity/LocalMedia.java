// Stand-in for PictureSelector 2.x (not served): a small working replacement with the members this app calls.
package com.luck.picture.lib.entity;

/**
 * A picked or previewed file: its path (or URL), the path of its compressed copy, its mime type
 * and its place in the list.
 */
public class LocalMedia {
    private String path;
    private String compressPath;
    private String pictureType;
    private int position;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public String getPictureType() {
        return pictureType;
    }

    public void setPictureType(String pictureType) {
        this.pictureType = pictureType;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
