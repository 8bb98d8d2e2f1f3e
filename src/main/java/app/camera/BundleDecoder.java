/*
 * Implements several small interfaces in one class, and the kind chosen at construction decides
 * what fromBundle rebuilds. The results are a rating, media request info, a star score, a timeline
 * period, an ad group or a caption, with video dimensions for any other kind. Most keys are a
 * field index written in base 36 by Integer.toString(n, 36), so index 0 reads key "0" and index 10
 * would read "a"; ad groups and captions build their keys with their own keyForField. A missing
 * key usually falls back to a per-field default, and only the type markers checked through
 * Checks.checkArgument reject a bundle outright.
 */
package app.camera;

import android.graphics.Bitmap;
import android.hardware.camera2.TotalCaptureResult;
import android.net.Uri;
import android.os.Bundle;
import android.text.Layout;

import java.util.ArrayList;

import ads.AdState;
import analytics.PlaybackListener;
import arch.Mapper;
import media.BinaryRating;
import media.Bundled;
import media.MediaEntry;
import media.MediaTimeline;
import media.StarScore;
import text.Caption;
import upstream.TaskLoader;
import util.Checks;
import util.ListenerList;
import util.ValueConsumer;
import video.VideoDimensions;

public final class BundleDecoder implements Mapper, Bundled.Factory, ValueConsumer, ListenerList.Event
{
    /**
     * In fromBundle, kinds 2, 3, 5, 6, 8 and 9 have their own decoders and any other value decodes
     * video dimensions; invoke branches on 0, but both of its branches do the same.
     */
    public final int kind;

    public BundleDecoder(int kind)
    {
        this.kind = kind;
    }

    // kind selects which value type the bundle is decoded into
    @Override
    public Bundled fromBundle(Bundle bundle)
    {
        switch (kind)
        {
            case 2:
                // The marker under key "0" must equal 0; it defaults to -1 when absent, so a
                // bundle without a marker also fails the check.
                Checks.checkArgument(bundle.getInt(Integer.toString(0, 36), -1) == 0);

                // The value under key "2" is read only when the flag under key "1" is true;
                // otherwise the no-argument constructor builds the instance.
                if(bundle.getBoolean(Integer.toString(1, 36), false))
                {
                    return new BinaryRating(bundle.getBoolean(Integer.toString(2, 36), false));
                }

                return new BinaryRating();

            case 3:
            {
                MediaEntry.RequestInfo.Builder builder = new MediaEntry.RequestInfo.Builder();
                MediaEntry.RequestInfo defaults = MediaEntry.RequestInfo.DEFAULT;

                // Only the URI under key "0" and the query string under key "1" are copied into
                // the builder.
                builder.mediaUri = (Uri)bundle.getParcelable(Integer.toString(0, 36));
                builder.searchQuery = bundle.getString(Integer.toString(1, 36));
                bundle.getBundle(Integer.toString(2, 36));
                return new MediaEntry.RequestInfo(builder);
            }

            case 5:
            {
                // Here the marker must equal 2, and a missing marker again reads as -1 and fails;
                // the maximum number of stars defaults to 5.
                Checks.checkArgument(bundle.getInt(Integer.toString(0, 36), -1) == 2);
                int maxStars = bundle.getInt(Integer.toString(1, 36), 5);

                float stars = bundle.getFloat(Integer.toString(2, 36), -1.0F);

                // The value -1.0F marks an absent rating: with no key "2" and a maximum of 5 the
                // result is StarScore(5), while a stored 3.5 gives StarScore(3.5F, 5).
                if(stars == -1.0F) return new StarScore(maxStars);
                else
                    return new StarScore(stars, maxStars);
            }

            case 6:
            {
                int windowIndex = bundle.getInt(Integer.toString(0, 36), 0);
                // A missing duration falls back to the given long constant, and a missing position
                // falls back to 0.
                long durationUs = bundle.getLong(Integer.toString(1, 36), -9223372036854775807L);
                long positionInWindowUs = bundle.getLong(Integer.toString(2, 36), 0L);
                // Bundle.getBoolean without a default returns false when the key is absent.
                boolean placeholder = bundle.getBoolean(Integer.toString(3, 36));

                Bundle adStateBundle = bundle.getBundle(Integer.toString(4, 36));

                AdState adState;

                // A missing nested bundle becomes AdState.NONE rather than null, so the period
                // always receives an ad state object.
                if(adStateBundle != null)
                {
                    adState = (AdState)AdState.FACTORY.fromBundle(adStateBundle);
                }
                else adState = AdState.NONE;

                MediaTimeline.Period period = new MediaTimeline.Period();
                // The first two arguments to set are null; the window index, the timing values,
                // the ad state and the placeholder flag all come from the bundle.
                period.set(null, null, windowIndex, durationUs, positionInWindowUs, adState, placeholder);
                return period;
            }

            case 8:
            {
                // getLong without a default returns 0 for a missing key, while both counts default
                // to -1.
                long timeUs = bundle.getLong(AdState.AdGroup.keyForField(0));
                int count = bundle.getInt(AdState.AdGroup.keyForField(1), -1);
                int originalCount = bundle.getInt(AdState.AdGroup.keyForField(7), -1);

                ArrayList parcelableArrayList = bundle.getParcelableArrayList(AdState.AdGroup.keyForField(2));
                int[] states = bundle.getIntArray(AdState.AdGroup.keyForField(3));
                long[] durations = bundle.getLongArray(AdState.AdGroup.keyForField(4));

                long contentResumeOffsetUs = bundle.getLong(AdState.AdGroup.keyForField(5));
                boolean serverSide = bundle.getBoolean(AdState.AdGroup.keyForField(6));

                // A null array is replaced with an empty one, so the AdGroup constructor always
                // gets non-null arrays; a group stored without URIs, for example, gets Uri[0].
                if(states == null) states = new int[0];

                Uri[] uris;
                if(parcelableArrayList == null) uris = new Uri[0];
                else
                    uris = (Uri[])parcelableArrayList.toArray(new Uri[0]);

                if(durations == null) durations = new long[0];

                return new AdState.AdGroup(timeUs, count, originalCount, states, uris, durations, contentResumeOffsetUs, serverSide);
            }

            case 9:
            {
                Caption empty = Caption.EMPTY;
                Caption.Builder builder = new Caption.Builder();

                CharSequence charSequence = bundle.getCharSequence(Caption.keyForField(0));

                // Each caption field is copied only when its key is present, so an absent field
                // keeps the builder's default.
                if(charSequence != null) builder.text = charSequence;

                Layout.Alignment alignment = (Layout.Alignment)bundle.getSerializable(Caption.keyForField(1));
                if(alignment != null) builder.textAlignment = alignment;

                Layout.Alignment multiRowAlignment = (Layout.Alignment)bundle.getSerializable(Caption.keyForField(2));
                if(multiRowAlignment != null) builder.multiRowAlignment = multiRowAlignment;

                Bitmap parcelable = (Bitmap)bundle.getParcelable(Caption.keyForField(3));
                if(parcelable != null) builder.bitmap = parcelable;

                // line and lineType are set only as a pair, so if only one of the two keys exists
                // neither is applied; text size below works the same way with keys 10 and 9.
                if(bundle.containsKey(Caption.keyForField(4)) && bundle.containsKey(Caption.keyForField(5)))
                {
                    float line = bundle.getFloat(Caption.keyForField(4));
                    int lineType = bundle.getInt(Caption.keyForField(5));
                    builder.line = line;
                    builder.lineType = lineType;
                }
                if(bundle.containsKey(Caption.keyForField(6))) builder.lineAnchor = bundle.getInt(Caption.keyForField(6));

                if(bundle.containsKey(Caption.keyForField(7))) builder.position = bundle.getFloat(Caption.keyForField(7));

                if(bundle.containsKey(Caption.keyForField(8))) builder.positionAnchor = bundle.getInt(Caption.keyForField(8));

                if(bundle.containsKey(Caption.keyForField(10)) && bundle.containsKey(Caption.keyForField(9)))
                {
                    float textSize = bundle.getFloat(Caption.keyForField(10));
                    int textSizeType = bundle.getInt(Caption.keyForField(9));
                    builder.textSize = textSize;
                    builder.textSizeType = textSizeType;
                }

                if(bundle.containsKey(Caption.keyForField(11))) builder.size = bundle.getFloat(Caption.keyForField(11));

                if(bundle.containsKey(Caption.keyForField(12))) builder.bitmapHeight = bundle.getFloat(Caption.keyForField(12));

                // A stored window color also marks the color as set, but the next step can clear
                // that mark.
                if(bundle.containsKey(Caption.keyForField(13)))
                {
                    builder.windowColor = bundle.getInt(Caption.keyForField(13));
                    builder.windowColorSet = true;
                }

                // windowColorSet is cleared unless key 14 holds true, even when key 13 supplied a
                // color; a color whose key 14 is false or absent therefore ends up marked as not
                // set.
                if(!bundle.getBoolean(Caption.keyForField(14), false)) builder.windowColorSet = false;
                if(bundle.containsKey(Caption.keyForField(15))) builder.verticalType = bundle.getInt(Caption.keyForField(15));

                if(bundle.containsKey(Caption.keyForField(16))) builder.shearDegrees = bundle.getFloat(Caption.keyForField(16));
                return builder.build();
            }

            default:
            {
                // Width, height and rotation default to 0 and the pixel ratio defaults to 1.0; the
                // constructor takes the ratio first, ahead of width, height and rotation.
                int width = bundle.getInt(Integer.toString(0, 36), 0);
                int height = bundle.getInt(Integer.toString(1, 36), 0);
                int rotationDegrees = bundle.getInt(Integer.toString(2, 36), 0);
                float pixelWidthHeightRatio = bundle.getFloat(Integer.toString(3, 36), 1.0F);
                return new VideoDimensions(pixelWidthHeightRatio, width, height, rotationDegrees);
            }
        }
    }

    /**
     * Both branches cast the listener and call getClass, so a listener of the wrong type throws
     * ClassCastException and a null one throws NullPointerException; nothing else happens.
     */
    @Override
    public void invoke(Object listener)
    {
        switch(kind)
        {
            case 0:
                ((PlaybackListener)listener).getClass();
                return;
            default:
                ((PlaybackListener)listener).getClass();
                return;
        }
    }

    /**
     * Only kind is kept, and eventInfo is not stored.
     */
    public BundleDecoder(PlaybackListener.EventInfo eventInfo, int kind)
    {
        this.kind = kind;
    }

    /**
     * Casts the argument to a release task and tells that task's callback that the release has
     * finished.
     */
    @Override
    public void accept(Object task)
    {
        ((TaskLoader.ReleaseTask)task).callback.onReleased();
    }

    /**
     * Returns Boolean.FALSE for any input; an input of another type still fails the cast first,
     * while null passes it.
     */
    @Override
    public Object apply(Object input)
    {
        TotalCaptureResult result = (TotalCaptureResult)input;
        return Boolean.FALSE;
    }
}
