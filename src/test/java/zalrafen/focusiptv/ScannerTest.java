/*
 * Robolectric tests of the QR scanner and of how MainPage acts on the value it returns.
 * showToCamera writes a ZXing-made PNG and points the camera.picture property at it, so it runs
 * before the scanner opens. scan then clicks a MainPage button, answers the camera prompt if one
 * appeared, waits for the scanner to finish, and passes its result back to MainPage. openScanner
 * leaves the recorded request in scannerRequest and whether the camera was asked for in
 * cameraAsked, which the later helpers read. Each test then checks what MainPage started: the
 * player, a view intent, a portal login, or nothing.
 */
package zalrafen.focusiptv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;

import com.google.android.exoplayer2.Player;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

import app.portal.PortalUtils;

/** QR scanner (camera stand-in + ZXing) and MainPage's handling of its result: Smart Play, QR import, local-media QR. */
@RunWith(RobolectricTestRunner.class)
public class ScannerTest extends AppTest {
    /**
     * Set by openScanner; returnResult replays this request intent when it delivers the scanner's
     * result.
     */
    private ShadowActivity.IntentForResult scannerRequest;
    /**
     * True only when the scanner requested the camera. Once the permission is granted, later
     * openings do not ask again, so scan answers only when asked.
     */
    private boolean cameraAsked;

    /**
     * Clears the picture path after each test, so the next test's scanner cannot read the previous
     * code.
     */
    @After
    public void takePictureAway() {
        System.clearProperty("camera.picture");
    }

    /** Holds a QR code of the text before the camera: a PNG made with ZXing that the camera stand-in reads. */
    private static void showToCamera(String text) throws Exception {
        // Encodes the text as a 400x400 matrix. Each module becomes one black or white pixel, with
        // true meaning dark.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 400, 400);
        BufferedImage picture = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < matrix.getWidth(); x++) {
            for (int y = 0; y < matrix.getHeight(); y++) {
                picture.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        // deleteOnExit removes the file when the JVM ends, not at the end of each test.
        File file = File.createTempFile("qrcode", ".png");
        file.deleteOnExit();
        ImageIO.write(picture, "png", file);
        System.setProperty("camera.picture", file.getPath());
    }

    /** A QR payload in the form PortalUtils.aesDecrypt reads: AES (ECB, PKCS5) with the app's key, Base64. */
    private static String encrypted(String text) throws Exception {
        // Uses the bytes of PortalUtils.encryptionKey directly as the AES key, matching the app's
        // decryption; the byte count must be a length AES accepts.
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(PortalUtils.encryptionKey.getBytes(), "AES"));
        return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    /** MainPage as the app shows it when coming back from Settings (the start-up block does not run). */
    private MainPage mainPage() {
        // The from_settings extra skips MainPage's start-up block, so no saved login runs while
        // the scan is tested.
        return Robolectric.buildActivity(MainPage.class, new Intent(app, MainPage.class).putExtra("from_settings", true))
                .setup().get();
    }

    /** Taps a MainPage button: the scanner starts and asks for the camera (request 101). */
    private ScannerActivity openScanner(MainPage page, int button) {
        page.findViewById(button).performClick();
        // The click starts the scanner for a result; the shadow records the request so it can be
        // checked and replayed.
        scannerRequest = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(ScannerActivity.class.getName(), scannerRequest.intent.getComponent().getClassName());
        // The scanner is built from the recorded intent, and it asks for the camera during this
        // setup.
        ScannerActivity scanner = Robolectric.buildActivity(ScannerActivity.class, scannerRequest.intent).setup().get();
        ShadowActivity.PermissionsRequest ask = shadowOf(scanner).getLastRequestedPermission();
        cameraAsked = ask != null;
        // once allowed, the camera is not asked for again
        if (cameraAsked) {
            assertEquals(101, ask.requestCode);
            assertEquals(android.Manifest.permission.CAMERA, ask.requestedPermissions[0]);
        }
        // the scanner and the system's permission screen were started; what the result starts comes next
        shadowOf(app).clearNextStartedActivities();
        // Takes and drops the scanner's own next start-for-result, so it does not appear later as
        // something the scan caused.
        shadowOf(scanner).getNextStartedActivityForResult();
        return scanner;
    }

    /** The system's permission dialog answered Allow or Deny. */
    private void answerCamera(ScannerActivity scanner, boolean allow) {
        String[] camera = {android.Manifest.permission.CAMERA};
        if (allow) {
            // The grant is made in the app's shadow before the callback, so any check of the
            // granted state agrees with the result passed in. On Deny, nothing is granted and the
            // callback carries PERMISSION_DENIED.
            shadowOf(app).grantPermissions(camera);
        }
        // Delivered by hand with request code 101, the code openScanner checked.
        scanner.onRequestPermissionsResult(101, camera,
                new int[]{allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
    }

    /** Hands the finished scanner's result back to MainPage, as the system does. */
    private void returnResult(MainPage page, ScannerActivity scanner) {
        // receiveResult runs MainPage's result handling with the recorded request, the scanner's
        // result code and the intent that holds scanned_value.
        shadowOf(page).receiveResult(scannerRequest.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
    }

    /** Full job: button, camera allowed, QR code of the text read, result back in MainPage. */
    private ScannerActivity scan(MainPage page, int button, String text) throws Exception {
        showToCamera(text);
        ScannerActivity scanner = openScanner(page, button);
        if (cameraAsked) {
            answerCamera(scanner, true);
        }
        // Waits at most 150 x 100 ms = 15 s for the scanner to decode a frame and finish, and
        // stops as soon as it does.
        for (int i = 0; i < 150 && !scanner.isFinishing(); i++) {
            settle(100);
        }
        // On timeout, the message says whether any frame reached the analyzer, which tells a
        // camera that delivered nothing apart from a code that was not read.
        assertTrue("the scanner read no code; a frame came: " + (scanner.latestImage != null), scanner.isFinishing());
        returnResult(page, scanner);
        return scanner;
    }

    @Test
    public void scannerReturnsTheFirstCodeOnceTheCameraIsAllowed() throws Exception {
        MainPage page = mainPage();
        ScannerActivity scanner = scan(page, R.id.smartPlay, "Hello from the camera");

        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        assertEquals("Hello from the camera", shadowOf(scanner).getResultIntent().getStringExtra("scanned_value"));
        // Smart Play with text that is neither a link nor an encrypted link plays nothing
        settle(300);
        // The settle above lets any start posted to the looper by the result run before this
        // check.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void deniedCameraBindsNoCameraAndBackReturnsAnEmptyResult() throws Exception {
        // The picture holds a link, but with the camera denied no frame is analysed, so the link
        // is never read.
        showToCamera(base + "media/sample.mp4");
        MainPage page = mainPage();
        ScannerActivity scanner = openScanner(page, R.id.local_media);
        answerCamera(scanner, false);
        settle(1000);
        assertNull("no frame reaches the analyzer", scanner.latestImage);
        assertFalse(scanner.isFinishing());

        // Back with nothing scanned still ends with RESULT_OK, and MainPage then opens nothing for
        // that value.
        scanner.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        assertEquals("", shadowOf(scanner).getResultIntent().getStringExtra("scanned_value"));
        returnResult(page, scanner);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void smartPlayPlaysAScannedLink() throws Exception {
        MainPage page = mainPage();
        scan(page, R.id.smartPlay, base + "media/sample.mp4");

        // A plain link is passed unchanged as channel_url, with the fixed name Smart Play.
        PlayerActivity player = follow(PlayerActivity.class);
        assertEquals(base + "media/sample.mp4", player.getIntent().getStringExtra("channel_url"));
        assertEquals("Smart Play", player.getIntent().getStringExtra("channel_name"));
        // the player's clock moves as a device's does
        for (int i = 0; i < 200 && player.player.getPlaybackState() != Player.STATE_READY; i++) {
            // Polls at most 200 x 50 ms = 10 s. Each step moves the looper clock and sleeps, so
            // ExoPlayer's threads can load the sample.
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        assertEquals(Player.STATE_READY, player.player.getPlaybackState());
    }

    @Test
    public void smartPlayDecryptsAnEncryptedLink() throws Exception {
        MainPage page = mainPage();
        // The scanned text is the encrypted form of a live link; MainPage must decrypt it before
        // it starts the player.
        scan(page, R.id.smartPlay, encrypted(base + "live/demo/demo123/1.ts"));

        Intent play = shadowOf(app).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(base + "live/demo/demo123/1.ts", play.getStringExtra("channel_url"));
        // The default of true makes this fail if the extra is missing, so it proves the extra is
        // present and set to false.
        assertFalse(play.getBooleanExtra("is_local_media", true));
    }

    @Test
    public void qrImportLogsInToAStalkerPortal() throws Exception {
        MainPage page = mainPage();
        // The QR holds encrypted JSON with type, url, mac and portalName.
        scan(page, R.id.import_from_g3, encrypted("{\"type\":\"Stalker\",\"url\":\"" + base
                + "cdn/stalker_portal/c\",\"mac\":\"00:1A:79:00:00:01\",\"portalName\":\"QR Stalker\"}"));
        // The import logs in over the network before MainActivity opens, hence the long wait.
        settle(3000);

        follow(MainActivity.class);
        assertEquals("Stalker", prefs().getString("type", ""));
        assertEquals("QR Stalker", prefs().getString("portalName", ""));
        // the last "/c" is turned into the portal's "portal.php"; a segment that starts with "c" stays
        assertEquals(base + "cdn/stalker_portal/portal.php", prefs().getString("url", ""));
    }

    @Test
    public void qrImportLogsInToAnXcPortal() throws Exception {
        MainPage page = mainPage();
        scan(page, R.id.import_from_g3, encrypted("{\"type\":\"M3U\",\"url\":\"" + base
                + "\",\"username\":\"demo\",\"password\":\"demo123\"}"));
        settle(3000);

        follow(MainActivity.class);
        // The JSON type M3U is stored as XC, so this import logs in through the XC path with
        // username and password.
        assertEquals("XC", prefs().getString("type", ""));
        assertEquals("demo", prefs().getString("username", ""));
    }

    @Test
    public void qrImportOfBadDataShowsInvalidPortalInfo() throws Exception {
        MainPage page = mainPage();
        // Two failing cases: first, text that is not Base64 AES and cannot be decrypted; then
        // valid encryption whose JSON lacks username and password. Both show the same toast and
        // start nothing.
        scan(page, R.id.import_from_g3, "not an encrypted portal");
        assertEquals("Invalid Portal Info", ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        scan(page, R.id.import_from_g3, encrypted("{\"type\":\"M3U\",\"url\":\"" + base + "\"}"));
        assertEquals("Invalid Portal Info", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void localMediaQrOpensTheLinkInAViewer() throws Exception {
        MainPage page = mainPage();
        // For local media the app does not play the link itself; MainPage starts ACTION_VIEW with
        // the link as its data.
        scan(page, R.id.local_media, base + "media/sample.mp3");

        Intent view = shadowOf(app).getNextStartedActivity();
        assertNotNull(view);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse(base + "media/sample.mp3"), view.getData());

        // A second scan on the same page, this time of text that holds no link.
        scan(page, R.id.local_media, "just some words");
        assertNull("text that is no link opens nothing", shadowOf(app).getNextStartedActivity());
    }
}
