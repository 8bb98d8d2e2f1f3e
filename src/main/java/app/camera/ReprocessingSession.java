/*
 * Reads a camera's characteristics once, at construction, to record whether private reprocessing
 * is supported and, for each input format, one input size. The other fields — reader, callback,
 * input surface, image writer and the closed and closing flags — start as null or false and are
 * left for other code to set. A RingBuffer built with a CaptureActions(3) is created here as well.
 */
package app.camera;

import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.ImageWriter;
import android.util.Size;

import androidx.camera.core.k_2$a;

import java.util.Arrays;
import java.util.HashMap;

import buffer.RingBuffer;
import camera2.CharacteristicsCompat;
import impl.InputSurface;
import camera.SizeAreaComparator;

public final class ReprocessingSession
{
    /**
     * Maps each input format code to a single Size, and is empty when there is no stream map or no
     * input formats.
     */
    public final HashMap inputSizes;
    public final CharacteristicsCompat characteristics;
    public final RingBuffer reprocessingQueue;
    public boolean closed, closing;
    public androidx.camera.core.n_2 reprocessingReader;
    public k_2$a imageCallback;
    public InputSurface reprocessingSurface;
    public ImageWriter imageWriter;
    public boolean reprocessSupported;

    public ReprocessingSession(CharacteristicsCompat characteristics)
    {
        this.characteristics = characteristics;

        closed = false;
        closing = false;
        reprocessSupported = false;

        // A null capability array is treated as having no reprocessing support.
        int[] capabilities = characteristics.get(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES);

        boolean reprocessing = false;

        if(capabilities != null)
        {
            for(int capability : capabilities)
            {
                if(capability == CameraMetadata.REQUEST_AVAILABLE_CAPABILITIES_PRIVATE_REPROCESSING)
                {
                    reprocessing = true;
                    break;
                }
            }
        }
        reprocessSupported = reprocessing;

        HashMap sizes;

        StreamConfigurationMap streamConfigurations = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);

        if((streamConfigurations == null) || (streamConfigurations.getInputFormats() == null))
        {
            sizes = new HashMap();
        }
        else
        {
            sizes = new HashMap();

            for(int format : streamConfigurations.getInputFormats())
            {
                Size[] supportedSizes = streamConfigurations.getInputSizes(format);

                if(supportedSizes != null)
                {
                    // largest input size first
                    Arrays.sort(supportedSizes, new SizeAreaComparator(true));
                    // Only index 0 of the sorted array is kept for each format, and a format with
                    // a null size list gets no entry.
                    sizes.put(format, supportedSizes[0]);
                }
            }
        }
        inputSizes = sizes;
        reprocessingQueue = new RingBuffer(new CaptureActions(3));
    }
}
