/*
 * Stand-in for the phone's camera, which CameraX can't open under Robolectric: Robolectric shadows
 * of the CameraX calls the app makes (ProcessCameraProvider.getInstance, bindToLifecycle,
 * unbindAll; ImageAnalysis.setAnalyzer; Camera2CameraControl.from, setCaptureRequestOptions),
 * installed by the start command and the tests with @Config(shadows = {...SHADOWS}), plus a back
 * camera registered with Robolectric's CameraManager (registerBackCamera).
 *
 * While use cases are bound, it hands the app's image analyzer a frame every 50 ms showing what
 * the camera is pointed at (pointAt): the LEDs of one light stand-in, laid out in rows of a grid
 * on a black picture, each as bright as the light's current real-time frame makes it.
 */
package standin.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.media.Image;
import android.util.Size;
import android.util.SizeF;
import androidx.camera.camera2.interop.Camera2CameraControl;
import androidx.camera.camera2.interop.CaptureRequestOptions;
import androidx.camera.core.Camera;
import androidx.camera.core.CameraControl;
import androidx.camera.core.CameraInfo;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.CameraState;
import androidx.camera.core.ExposureState;
import androidx.camera.core.FocusMeteringAction;
import androidx.camera.core.FocusMeteringResult;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageInfo;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.ResolutionInfo;
import androidx.camera.core.UseCase;
import androidx.camera.core.ZoomState;
import androidx.camera.core.impl.CameraConfig;
import androidx.camera.core.impl.TagBundle;
import androidx.camera.core.impl.utils.ExifData;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowCameraManager;
import org.robolectric.util.ReflectionHelpers;
import standin.device.LedDevice;

public final class CameraStandIn {

    /** The shadows to install: @Config(shadows = {...}). */
    public static final Class<?>[] SHADOWS = {
        ProviderShadow.class, ProviderCompanionShadow.class, AnalysisShadow.class, ControlShadow.class,
    };

    public static final int WIDTH = 640;
    public static final int HEIGHT = 480;
    /** Border around the grid of LEDs, in pixels. */
    private static final int MARGIN = 20;

    private static volatile LedDevice target;
    private static ScheduledExecutorService pump;
    private static final List<String> captureRequests = new ArrayList<>();

    private CameraStandIn() {
    }

    /** What the camera sees from now on: this light, or nothing (null). */
    public static void pointAt(LedDevice light) {
        target = light;
    }

    /** Registers a back camera (focal length 4 mm, sensor 6.4 x 4.8 mm) with the CameraManager. */
    public static void registerBackCamera(Context context) {
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics shadow = Shadow.extract(characteristics);
        shadow.set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        shadow.set(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS, new float[]{4f});
        shadow.set(CameraCharacteristics.SENSOR_INFO_PHYSICAL_SIZE, new SizeF(6.4f, 4.8f));
        // Every camera reports its capabilities (the physical-lens lookup reads them); this one is a plain,
        // single-lens camera.
        shadow.set(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES,
                new int[]{CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_BACKWARD_COMPATIBLE});
        CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        ShadowCameraManager shadowManager = Shadow.extract(manager);
        shadowManager.addCamera("0", characteristics);
    }

    /** The capture options the app set on the camera (focus, exposure and white balance locks). */
    public static synchronized List<String> captureRequests() {
        return new ArrayList<>(captureRequests);
    }

    /** Where LED i of n sits in the picture: row by row in a square-ish grid. */
    public static int[] position(int i, int n) {
        int columns = (int) Math.ceil(Math.sqrt(n));
        int rows = (int) Math.ceil(n / (double) columns);
        int step = Math.min((WIDTH - 2 * MARGIN) / Math.max(1, columns - 1), (HEIGHT - 2 * MARGIN) / Math.max(1, rows - 1));
        return new int[]{MARGIN + (i % columns) * step, MARGIN + (i / columns) * step};
    }

    /** The picture the camera takes now. */
    static Bitmap picture() {
        int[] pixels = new int[WIDTH * HEIGHT];
        java.util.Arrays.fill(pixels, Color.BLACK);
        LedDevice light = target;
        if (light != null) {
            byte[] frame = light.frame();
            int bytes = light.bytesPerLed();
            for (int i = 0; i < light.numberOfLeds; i++) {
                int level = 0;
                for (int b = 0; b < bytes; b++) level = Math.max(level, frame[i * bytes + b] & 0xFF);
                int color = Color.rgb(level, level, level);
                int[] p = position(i, light.numberOfLeds);
                for (int dy = -1; dy <= 1; dy++) {
                    for (int dx = -1; dx <= 1; dx++) {
                        pixels[(p[1] + dy) * WIDTH + p[0] + dx] = color;
                    }
                }
            }
        }
        return Bitmap.createBitmap(pixels, WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
    }

    private static synchronized void start(ImageAnalysis.Analyzer analyzer, Executor executor) {
        stop();
        pump = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "camera-standin");
            t.setDaemon(true);
            return t;
        });
        pump.scheduleWithFixedDelay(() -> {
            Bitmap picture = picture();
            executor.execute(() -> analyzer.analyze(new Frame(picture)));
        }, 0, 50, TimeUnit.MILLISECONDS);
    }

    private static synchronized void stop() {
        if (pump != null) pump.shutdownNow();
        pump = null;
    }

    @Implements(value = ProcessCameraProvider.class, isInAndroidSdk = false)
    public static class ProviderShadow {

        @Implementation
        protected Camera bindToLifecycle(LifecycleOwner owner, CameraSelector selector, UseCase... useCases) {
            for (UseCase useCase : useCases) {
                if (useCase instanceof ImageAnalysis) {
                    AnalysisShadow analysis = Shadow.extract(useCase);
                    // Frames start only if the analyzer was set before binding, and they keep
                    // coming whatever the lifecycle owner's state; CameraX also delivers to an
                    // analyzer set after binding, and stops with the lifecycle.
                    if (analysis.analyzer != null) start(analysis.analyzer, analysis.executor);
                }
            }
            return new StandInCamera();
        }

        @Implementation
        protected void unbindAll() {
            stop();
        }
    }

    @Implements(className = "androidx.camera.lifecycle.ProcessCameraProvider$Companion", isInAndroidSdk = false)
    public static class ProviderCompanionShadow {

        @Implementation
        protected ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
            return Futures.immediateFuture(ReflectionHelpers.callConstructor(ProcessCameraProvider.class,
                    ReflectionHelpers.ClassParameter.from(
                            ReflectionHelpers.loadClass(ProcessCameraProvider.class.getClassLoader(),
                                    "androidx.camera.lifecycle.LifecycleCameraProviderImpl"), null)));
        }
    }

    @Implements(value = ImageAnalysis.class, isInAndroidSdk = false)
    public static class AnalysisShadow {
        ImageAnalysis.Analyzer analyzer;
        Executor executor;

        @Implementation
        protected void setAnalyzer(Executor executor, ImageAnalysis.Analyzer analyzer) {
            this.executor = executor;
            this.analyzer = analyzer;
        }

        /** The size of the pictures the camera hands over. */
        @Implementation
        protected ResolutionInfo getResolutionInfo() {
            return new ResolutionInfo(new Size(WIDTH, HEIGHT), new Rect(0, 0, WIDTH, HEIGHT), 0);
        }
    }

    @Implements(value = Camera2CameraControl.class, isInAndroidSdk = false)
    public static class ControlShadow {

        @Implementation
        protected static Camera2CameraControl from(CameraControl control) {
            // Ignores the given control and returns one tied to no camera, whereas CameraX's from
            // returns the control of that camera.
            return new Camera2CameraControl(null, Runnable::run);
        }

        @Implementation
        protected ListenableFuture<Void> setCaptureRequestOptions(CaptureRequestOptions options) {
            // Only records the options for captureRequests(); no camera applies them, and the
            // future succeeds at once rather than when CameraX has applied the request.
            synchronized (CameraStandIn.class) {
                captureRequests.add(String.valueOf(options.listOptions()));
            }
            return Futures.immediateFuture(null);
        }
    }

    /** One picture as the analyzer gets it. */
    static final class Frame implements ImageProxy {
        private final Bitmap picture;
        private final long timestamp = System.nanoTime();
        private Rect crop;

        Frame(Bitmap picture) {
            this.picture = picture;
            this.crop = new Rect(0, 0, picture.getWidth(), picture.getHeight());
        }

        /**
         * Does nothing: frames keep arriving every 50 ms whether or not the analyzer closes them,
         * whereas CameraX holds back new frames until the current image is closed.
         */
        @Override
        public void close() {
        }

        @Override
        public Rect getCropRect() {
            return crop;
        }

        @Override
        public void setCropRect(Rect rect) {
            crop = rect == null ? new Rect(0, 0, picture.getWidth(), picture.getHeight()) : rect;
        }

        @Override
        public int getFormat() {
            return PixelFormat.RGBA_8888;
        }

        @Override
        public int getHeight() {
            return picture.getHeight();
        }

        @Override
        public int getWidth() {
            return picture.getWidth();
        }

        @Override
        public PlaneProxy[] getPlanes() {
            // Gives no planes even though the format is RGBA_8888, for which CameraX hands one
            // plane of pixels; here only toBitmap carries the picture.
            return new PlaneProxy[0];
        }

        @Override
        public ImageInfo getImageInfo() {
            return new ImageInfo() {
                @Override
                public TagBundle getTagBundle() {
                    return TagBundle.emptyBundle();
                }

                @Override
                public long getTimestamp() {
                    return timestamp;
                }

                @Override
                public int getRotationDegrees() {
                    return 0;
                }

                @Override
                public Matrix getSensorToBufferTransformMatrix() {
                    return new Matrix();
                }

                @Override
                public void populateExifData(ExifData.Builder builder) {
                }
            };
        }

        @Override
        public Image getImage() {
            // Gives null, where a CameraX frame returns its underlying Image.
            return null;
        }

        @Override
        public Bitmap toBitmap() {
            return picture.copy(Bitmap.Config.ARGB_8888, false);
        }
    }

    /** The bound camera: no controls to speak of, and a state that stays open. */
    static final class StandInCamera implements Camera {
        private final CameraControl control = new CameraControl() {
            @Override
            public ListenableFuture<Void> enableTorch(boolean torch) {
                return Futures.immediateFuture(null);
            }

            @Override
            public ListenableFuture<FocusMeteringResult> startFocusAndMetering(FocusMeteringAction action) {
                // Always fails, where CameraX would run focus and metering and report the result.
                return Futures.immediateFailedFuture(new UnsupportedOperationException("fixed focus"));
            }

            @Override
            public ListenableFuture<Void> cancelFocusAndMetering() {
                return Futures.immediateFuture(null);
            }

            @Override
            public ListenableFuture<Void> setZoomRatio(float ratio) {
                return Futures.immediateFuture(null);
            }

            @Override
            public ListenableFuture<Void> setLinearZoom(float zoom) {
                return Futures.immediateFuture(null);
            }

            @Override
            public ListenableFuture<Integer> setExposureCompensationIndex(int index) {
                return Futures.immediateFuture(index);
            }
        };

        private final CameraInfo info = new CameraInfo() {
            private final MutableLiveData<CameraState> state =
                    new MutableLiveData<>(CameraState.create(CameraState.Type.OPEN));

            @Override
            public int getSensorRotationDegrees() {
                return 0;
            }

            @Override
            public int getSensorRotationDegrees(int relativeRotation) {
                return 0;
            }

            @Override
            public boolean hasFlashUnit() {
                return false;
            }

            @Override
            public LiveData<Integer> getTorchState() {
                return new MutableLiveData<>(0);
            }

            @Override
            public LiveData<ZoomState> getZoomState() {
                // Holds no value, unlike CameraX, whose zoom state carries the camera's current
                // zoom.
                return new MutableLiveData<>();
            }

            @Override
            public ExposureState getExposureState() {
                // Gives null, though CameraX never returns null here.
                return null;
            }

            @Override
            public LiveData<CameraState> getCameraState() {
                return state;
            }

            @Override
            public String getImplementationType() {
                return IMPLEMENTATION_TYPE_FAKE;
            }

            @Override
            public CameraSelector getCameraSelector() {
                return CameraSelector.DEFAULT_BACK_CAMERA;
            }
        };

        @Override
        public CameraControl getCameraControl() {
            return control;
        }

        @Override
        public CameraInfo getCameraInfo() {
            return info;
        }

        @Override
        public CameraConfig getExtendedConfig() {
            // Gives null, though CameraX always returns the camera's config.
            return null;
        }
    }
}
