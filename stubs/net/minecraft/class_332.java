// Stand-in for the game's renderer draw context: draws into an image of the screen; a texture comes from
// assets/<namespace>/<path> on the classpath, and one that is missing there is drawn as plain grey.
package net.minecraft;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import javax.imageio.ImageIO;

public class class_332 {
    public final BufferedImage image;
    private final Graphics2D graphics;

    public class_332(int width, int height) {
        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        graphics = image.createGraphics();
    }

    public void method_25290(String pipeline, class_2960 texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        try (InputStream in = class_332.class.getResourceAsStream("/assets/" + texture.namespace() + "/" + texture.path())) {
            if (in == null) {
                graphics.setColor(Color.GRAY);
                graphics.fillRect(x, y, width, height);
            } else {
                graphics.drawImage(ImageIO.read(in), x, y, x + width, y + height, (int) u, (int) v, (int) u + width, (int) v + height, null);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
