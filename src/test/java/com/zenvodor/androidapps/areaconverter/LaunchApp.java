/*
 * Renders the launched activity's whole window into a bitmap and writes it out as a PNG; native
 * graphics mode makes the drawing produce real pixels.
 */
package com.zenvodor.androidapps.areaconverter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command, not a test: starts the manifest's launcher activity under Robolectric (the
 * Android host here) as Android would, and saves what the screen shows as target/screen.png.
 * Run it with: mvn -q test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class LaunchApp {

    @Test
    public void start() throws Exception {
        View screen = App.start().getWindow().getDecorView();
        // Idling first lets the banner fade-in and posted layout work finish before drawing.
        App.idle();
        // The window size comes from the 411 by 891 dp qualifier in @Config, after layout.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File file = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The quality argument is ignored for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to " + file.getAbsolutePath());
    }
}
