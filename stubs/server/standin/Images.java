// Stand-in for the pictures the remote hosts serve (boat photos and thumbnails, seller logos, the ad
// campaign's texture): plain PNG images in one solid colour, made in memory (headless).
package standin;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Arrays;

import javax.imageio.ImageIO;

final class Images {

    /** Sea and sand colours, picked by the name of the picture. */
    private static final int[] PALETTE = {0x1E6FA8, 0x2E8B57, 0xE0B04A, 0x5D6D7E, 0x16A085, 0xC0392B};

    private Images() {
    }

    static int colourFor(String name) {
        return PALETTE[Math.floorMod(name.hashCode(), PALETTE.length)];
    }

    static byte[] solidPng(int width, int height, int rgb) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[width * height];
        Arrays.fill(pixels, rgb);
        image.setRGB(0, 0, width, height, pixels, 0, width);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.setUseCache(false);
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
