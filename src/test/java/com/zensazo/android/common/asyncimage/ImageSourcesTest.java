/*
 * Checks three image paths that do not use http, under Robolectric with native graphics so that
 * bitmaps are really encoded and decoded and pixel colours can be asserted. Each test starts the
 * stub server with AppHost.server(), makes a one-colour bitmap or figure, and pushes it through an
 * app screen or loader. It then reads back the bitmap the app produced and asserts its size and
 * one pixel. The local file goes through the feedback screen's photo pick, the base64 image
 * through the web page's script interface and the URL it loads back, and the SVG through the stub
 * server's media state and the image viewer.
 */
package com.zensazo.android.common.asyncimage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.util.Base64;

import com.vallenix.android.t.host.AppHost;
import com.vallenix.android.t.web.GeneralShareWebAppActivity;
import com.zensazo.android.common.feedback.activity.FeedbackSubmitActivity;
import com.zensazo.android.common.imgactivity.activity.ImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import stubserver.ReportEndpoints;
import stubserver.StubServer;
import unnamed.ApiConfig;
import unnamed.AppConstants;
import unnamed.ImageItemAdder;
import unnamed.SvgBitmapLoader;
import unnamed.SvgLoader;
import unnamed.UploadImageView;

/**
 * Job 3: images from the sources other than http, each through the app's own path: a local file
 * into the asynchronous image view, a page's base64 image kept as a file by the script bridge, and
 * an SVG figure fetched from the server and drawn by the image viewer.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageSourcesTest {

    /**
     * Fills an ARGB_8888 bitmap with a single colour, so any pixel sampled later has a known value
     * however the image was scaled or where it is read.
     */
    private static Bitmap solid(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /**
     * A photo picked on the feedback screen is decoded off the main thread into its thumbnail,
     * sampled down to fit twice the thumbnail's size.
     */
    @Test
    public void localFileLoadsSampledDown() throws IOException {
        AppHost.server();
        // The source below is 4·side by 2·side, and the test expects it shown at side by side/2.
        // For example, an item width of 100 gives side 200, an 800×400 file and a 200×100 bitmap.
        int side = 2 * ImageItemAdder.getItemWidth();
        File file = new File(AppHost.context().getFilesDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG at quality 100 is lossless, so the red pixel comes back exactly.
            solid(4 * side, 2 * side, Color.RED).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        FeedbackSubmitActivity submit = (FeedbackSubmitActivity) AppHost.start(
                new Intent(AppHost.context(), FeedbackSubmitActivity.class)
                        .putExtra(FeedbackSubmitActivity.EXTRA_IS_UPDATE, false));
        AppHost.find(submit, "btn_select_photo").performClick();
        // Robolectric records the started-for-result intent instead of opening a picker. Passing
        // that same intent to receiveResult matches the answer to this request.
        Intent pick = Shadows.shadowOf(submit).getNextStartedActivityForResult().intent;
        Shadows.shadowOf(submit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));

        AsyncImageView view = ((UploadImageView) submit.imageAdapter.get(0)).imageView;
        // Decoding runs off the main thread, so the test waits for the view's loaded flag before
        // reading its drawable.
        assertTrue(AppHost.settleUntil(() -> view.loaded));
        Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
        assertEquals(side, shown.getWidth());
        assertEquals(side / 2, shown.getHeight());
        // (side/2, side/4) is the centre of the shown side by side/2 bitmap.
        assertEquals(Color.RED, shown.getPixel(side / 2, side / 4));
    }

    /** base64ToLocalPath: the page's base64 picture is decoded and kept, and its path is answered. */
    @Test
    public void base64ImageFromPageIsKeptAsFile() throws IOException {
        AppHost.server();
        GeneralShareWebAppActivity page = (GeneralShareWebAppActivity) AppHost.start(
                new Intent(AppHost.context(), GeneralShareWebAppActivity.class)
                        .putExtra("url", "file:///android_asset/index.html").putExtra("title", "Page"));
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        solid(12, 8, Color.BLUE).compress(Bitmap.CompressFormat.PNG, 100, png);
        // The bridge call is JSON naming the trigger onPath, with the PNG as base64 data. The
        // whole JSON is base64-encoded again, with NO_WRAP, before it is passed in.
        String call = "{\"arguments\":[{\"trigger\":\"onPath\",\"data\":\""
                + Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP) + "\"}],\"callback\":\"cb\"}";
        page.commonWebApi.getCommonWebAppInterface().base64ToLocalPath(
                Base64.encodeToString(call.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));

        // The answer is expected as a javascript: URL calling window.onPath with a quoted base64
        // argument. The substring below drops this prefix and the final two characters, the quote
        // and the closing parenthesis.
        String prefix = "javascript:window.onPath(\"";
        // String.valueOf turns a not-yet-loaded null URL into the text "null", so startsWith does
        // not throw while waiting.
        assertTrue(AppHost.settleUntil(() -> String.valueOf(
                Shadows.shadowOf(page.webView).getLastLoadedUrl()).startsWith(prefix)));
        String url = Shadows.shadowOf(page.webView).getLastLoadedUrl();
        String reply = new String(Base64.decode(url.substring(prefix.length(), url.length() - 2),
                Base64.DEFAULT), StandardCharsets.UTF_8);
        Bitmap kept;
        // The decoded reply is expected as [null,"path"]. Cutting the leading [null," and the
        // trailing "] leaves the file path; for example, [null,"/x/a.png"] gives /x/a.png.
        try (FileInputStream in = new FileInputStream(reply.substring("[null,\"".length(), reply.length() - 2))) {
            kept = BitmapFactory.decodeStream(in);
        }
        // The same 12×8 size and a blue centre pixel at (6, 4) show that the file holds the page's
        // picture unchanged.
        assertEquals(12, kept.getWidth());
        assertEquals(8, kept.getHeight());
        assertEquals(Color.BLUE, kept.getPixel(6, 4));
    }

    /**
     * An SVG figure is fetched as text from the server, then the viewer draws it at the screen's
     * width, keeping its shape, on white.
     */
    @Test
    public void svgFigureIsFetchedAndDrawnByTheViewer() {
        StubServer server = AppHost.server();
        // The stub server's state is changed only under its own lock.
        synchronized (server.state) {
            // A 40×20 figure whose red rectangle covers only the left 20×20 half; the right half
            // draws nothing.
            ReportEndpoints.media(server.state).svgs.put("half.svg",
                    "<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"40\" height=\"20\" viewBox=\"0 0 40 20\">"
                            + "<rect width=\"20\" height=\"20\" fill=\"#ff0000\"/></svg>");
        }
        String url = ApiConfig.getImageUrl("half.svg");
        // The callback is empty; the test waits instead for SvgBitmapLoader to hold the fetched
        // text under the full image URL.
        new SvgLoader().loadSvgs("half.svg", svg -> { });
        assertTrue(AppHost.settleUntil(() -> SvgBitmapLoader.getInstance().getStringValue(url) != null));

        ImageActivity viewer = (ImageActivity) AppHost.start(
                new Intent(AppHost.context(), ImageActivity.class).putExtra("url", url));
        Bitmap shown = ((BitmapDrawable) viewer.imageView.getDrawable()).getBitmap();
        // Expected height is half the render width, from the 40:20 figure. With a width of 400,
        // the bitmap is 400×200, (100, 100) falls in the red half and (300, 100) falls in the
        // empty half, which is white.
        int width = (int) AppConstants.svgRenderConfig;
        assertEquals(width, shown.getWidth());
        assertEquals(width / 2, shown.getHeight());
        assertEquals(Color.RED, shown.getPixel(width / 4, width / 4));
        assertEquals(Color.WHITE, shown.getPixel(width * 3 / 4, width / 4));
    }
}
