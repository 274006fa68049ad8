/*
 * Pairs an id with an encoded image string. Without an equals override, instances compare by
 * identity, and the text form includes the full encoded image.
 */
package com.solmetro.launcher.webapps;

public class WebAppIcon {
    private String id;
    private String encodedImage;

    public WebAppIcon(String id, String encodedImage) {
        this.id = id;
        this.encodedImage = encodedImage;
    }

    public String getEncodedImage() {
        return encodedImage;
    }

    public String getId() {
        return id;
    }

    @Override
    public String toString() {
        return "WebAppIcon{" +
                "id='" + id + '\'' +
                ", encodedImage='" + encodedImage + '\'' +
                '}';
    }
}
