// Stand-in for the device's hardware media codecs: registers Robolectric's fake decoders (ShadowMediaCodec,
// ShadowMediaCodecList) for the formats of the stand-in's media (H.264 video, AAC and MP3 audio), so that
// ExoPlayer finds a decoder for each track and plays under Robolectric. The fake decoders copy their input to
// their output; nothing is really decoded. Robolectric resets them after every test: call install() in each.
package device;

import android.media.MediaCodecInfo.CodecCapabilities;
import android.media.MediaCodecInfo.CodecProfileLevel;
import android.media.MediaFormat;

import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;

import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;

public class FakeCodecs {
    public static void install() {
        add("video/avc", CodecProfileLevel.AVCProfileBaseline, CodecProfileLevel.AVCProfileMain, CodecProfileLevel.AVCProfileHigh);
        add("audio/mp4a-latm", CodecProfileLevel.AACObjectLC, CodecProfileLevel.AACObjectHE);
        add("audio/mpeg");
        MediaCodecUtil.clearDecoderInfoCache();
    }

    private static void add(String mime, int... profiles) {
        String name = "fake.decoder." + mime.replace('/', '.');
        boolean video = mime.startsWith("video/");
        CodecProfileLevel[] levels = new CodecProfileLevel[profiles.length];
        for (int i = 0; i < profiles.length; i++) {
            levels[i] = new CodecProfileLevel();
            levels[i].profile = profiles[i];
            levels[i].level = video ? CodecProfileLevel.AVCLevel52 : 0;
        }
        MediaFormat format = new MediaFormat();
        format.setString(MediaFormat.KEY_MIME, mime);
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder()
                .setName(name)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(format)
                        .setIsEncoder(false)
                        .setProfileLevels(levels)
                        .setColorFormats(video ? new int[] {CodecCapabilities.COLOR_FormatYUV420Flexible} : new int[0])
                        .build())
                .build());
        ShadowMediaCodec.addDecoder(name, new ShadowMediaCodec.CodecConfig(512 * 1024, 512 * 1024, (in, out) -> out.put(in)));
    }
}
