/*
 * Runs a full-screen landscape camera preview that reads a card, and reports the outcome through
 * the DRManager singleton. onCreate checks that a camera opens and that DictManager has been
 * initialised; if not, it shows a popup or alert that finishes with failure. The preview starts
 * once a surface exists, either straight from onResume or from surfaceCreated, and a
 * CaptureActivityHandler then drives the camera. onPause and the photo-picking path tear down in
 * the same order: handler first, then the camera driver. A decoded result is stored in the manager
 * before finish(), and onDestroy hands the success flag to the manager's callback.
 */
package dalravex.drcard;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import dalravex.exocrengine.DictManager;
import dalravex.exocrengine.EXDRCardResult;

import java.io.IOException;

/**
 *
 * 驾驶证识别类，通过Camera取景进行驾驶证照片识别.
 *
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback 
{
	private static final String TAG = CaptureActivity.class.getSimpleName();
	private static final float BEEP_VOLUME = 0.10f;
	private static final long VIBRATE_DURATION = 200L;
	private CaptureActivityHandler handler;
	private ViewfinderView viewfinderView;
	private TextView txtResult;
	private boolean bCamera;		
	boolean bLight;
	private boolean bPhotoReco;		
	/**
	 * Static initialisers run in order, so REQUEST_DATA_ENTRY takes 10 and uniqueOMatic is left at
	 * 11.
	 */
	private static int uniqueOMatic = 10;     //used to set unique request codes
	private static final int REQUEST_DATA_ENTRY = uniqueOMatic++;
	private boolean hasSurface;
	private Bitmap logo = null;		//to store logo of DRManager
	private Button photoBtn;	
	private PopupWindow popupWindow;
	public int MY_SCAN_REQUEST_CODE_DR = 105 ; //request codes for this activity
	private DRPhoto drPhoto; //DR photo 
	public static final String EXTRA_SCAN_RESULT =  "dalravex.drcard.scanResult";
	public static final String DR_FINAL_RESULT=  "dalravex.drcard.finalResult";
	public static final String DR_RECO_RESULT =  "dalravex.drcard.recoResult";
	public static final String DR_EDITED =  "dalravex.drcard.edited";
	public static final int DR_RETURN_RESULT = 350;
	public static final int PHOTO_DR = 4135; //request code for photo recognition
	/**
	 * Static, so it outlives this activity; handleDecode recycles the previous bitmap before
	 * replacing it.
	 */
	public static Bitmap DRCardFullImage = null; //DR card photo image
	private DRManager manager;

	private MediaPlayer mediaPlayer;
	private boolean playBeep;
	private boolean vibrate;
	private int time;
	/**
	 * Last read kept by CheckIsEqual; onTouchEvent clears it when focus restarts.
	 */
	private EXDRCardResult cardlast = null; //驾驶证识别结果 
	private EXDRCardResult cardRest = null; //驾驶证识别结果 

	/**
	 * Created as a field, so it is bound to the main thread's looper. It shows the
	 * unsupported-hardware popup when it receives MSG_POPUP.
	 */
	private Handler mHandler = new Handler() 
	{
		public void handleMessage(Message msg) {
			if (msg.what == MSG_POPUP) { //when hardware does not meet

				int popupViewResId = ViewUtil.getResourseIdByName(
						DRManager.getPackageName(), "layout", "popupview"); 
				View popupView = getLayoutInflater().inflate(popupViewResId, null);
				
				int okId = ViewUtil.getResourseIdByName(
						DRManager.getPackageName(), "id", "okButton");
				Button okButton = (Button) popupView.findViewById(okId);
				okButton.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v) {
						popupWindow.dismiss();
						// The false flag set before finish() is what onDestroy later reports to
						// the manager's callback.
						manager.setSuccess(false);
						CaptureActivity.this.finish();
					}
				});
				
				popupWindow = new PopupWindow(popupView,
						LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT,
						true);
				popupWindow.setTouchable(true);
				
				int surId = ViewUtil.getResourseIdByName(
						DRManager.getPackageName(), "id", "DRpreview_view");
				// Anchored on the preview view with CENTER gravity and zero offset, so the popup
				// sits in the middle of the window.
				popupWindow.showAtLocation(
						(View) findViewById(surId),
						Gravity.CENTER,
						0, 0);	
				
			}
		}
	};

	public void onCreate(Bundle icicle) 
	{

		super.onCreate(icicle);

		// Get packageName and manager instance
		if (DRManager.getPackageName() == null)
			DRManager.setPackageName(getApplicationContext().getPackageName());
		manager = DRManager.getInstance();
		
		// This result decides the whole path: without a usable camera no preview views are bound,
		// and only the delayed popup runs.
		bCamera = hardwareSupportCheck();
		CameraManager.init(getApplication());
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE); //set screen orientation
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) 
		{
			getWindow().setFlags(
	            		WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
	            		WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
		
		int layoutResId = ViewUtil.getResourseIdByName(
				DRManager.getPackageName(), "layout", "drpreview");
		setContentView(layoutResId);

		if(bCamera)
		{
			int viewfinderViewId = ViewUtil.getResourseIdByName(
					DRManager.getPackageName(), "id", "viewfinder_viewDR");
			viewfinderView = (ViewfinderView) findViewById(viewfinderViewId);
			viewfinderView.setActivity(this);

			int predictViewId = ViewUtil.getResourseIdByName(
					DRManager.getPackageName(), "id", "txtResult");
			txtResult = (TextView) findViewById(predictViewId);
			
			hasSurface = false;
			time = 0;

			// 设置logo
			int logoId = ViewUtil.getResourseIdByName(
					DRManager.getPackageName(), "drawable", "yidaoboshi");
			logo = BitmapFactory.decodeResource(getResources(),logoId);
			viewfinderView.setLogo(logo); 

			bPhotoReco = false;
			bLight = false;

			// check that the recognition engine has been initialized
			if(!DictManager.hasInit())
			{
				//Alert
				AlertDialog alertDialog = new AlertDialog.Builder(this)
				.setTitle("提示")
				.setMessage("识别核心初始化失败，请检查授权并重试")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						manager.setSuccess(false);
						CaptureActivity.this.finish();
					}
				}).create();
				alertDialog.show();
			}

		}
		else
		{
			Runnable runnable = new Runnable()
			{
				@Override
				public void run() 
				{
					Message msg = mHandler.obtainMessage(MSG_POPUP);
					msg.sendToTarget();
				}
			};
			// Posted 100 ms later instead of shown inside onCreate, so the popup is built after
			// onCreate has returned and the layout set above is in place.
			mHandler.postDelayed(runnable, 100);
		}
	}
	
	/**
	 * Opens the camera and releases it at once. Returns false when open throws, for example when
	 * the camera is busy or disabled, or when it returns null, which Camera.open does on a device
	 * without a back-facing camera.
	 */
	public static boolean hardwareSupportCheck() 
	{
        // if camera is not available, recognition will crash, so we do a simple check
        // before starting.
		Camera c = null;
		try 
		{
			c = Camera.open();
		} 
		catch(RuntimeException e) 
		{
			// Camera not enabled
			return false;
		} 
		finally 
		{
			if (c == null)
				return false;
			else
				c.release();
		}
		return true;
    }

	@Override
	protected void onResume()
	{
		super.onResume();
		// Skipped while a photo is being picked, so the camera stays closed for DRPhoto.
		if(bCamera && !bPhotoReco)
		{
			int surfaceViewId = ViewUtil.getResourseIdByName(
					DRManager.getPackageName(), "id", "DRpreview_view");
			SurfaceView surfaceView = (SurfaceView) findViewById(surfaceViewId);
			SurfaceHolder surfaceHolder = surfaceView.getHolder();
			// An existing surface will not call surfaceCreated again, so the camera is opened
			// here. Otherwise surfaceCreated opens it once the surface is ready.
			if (hasSurface) 
			{
				initCamera(surfaceHolder);
			} 
			else 
			{
				surfaceHolder.addCallback(this);
				// Push buffers were required for camera preview on old platform versions; newer
				// versions ignore this setting.
				surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
			}

			playBeep = true;
			AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
			// The beep only plays in normal ringer mode. Vibration stays on in every mode.
			if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
				playBeep = false;
			}
			initBeepSound();
			vibrate = true;
		}
	}

	@Override
	protected void onPause() 
	{
		super.onPause();
		// The handler is stopped and dropped before the driver closes; initCamera creates a new
		// one when the preview restarts.
		if (handler != null) 
		{
			handler.quitSynchronously();
			handler = null;
		}
		CameraManager.get().closeDriver();
	}

	/**
	 * An IOException shows an alert that finishes with failure. A RuntimeException returns without
	 * a handler, which leaves the preview idle. The handler is created only after the driver
	 * opens, and only when none exists.
	 */
	private void initCamera(SurfaceHolder surfaceHolder) 
	{
		try 
		{
			CameraManager.get().openDriver(surfaceHolder);
		} 
		catch (IOException ioe) 
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("摄像头获取失败");
			builder.setMessage("请重试");
			builder.setNegativeButton("确定",new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,
								int which) {
							manager.setSuccess(false);
							CaptureActivity.this.finish();
						}
					});
			builder.setCancelable(true);
			AlertDialog b = builder.create();
			b.show();
			return;
		} 
		catch (RuntimeException e) 
		{
			// e.g. failure to connect to the camera service
			return;
		}
		if (handler == null) 
		{
			handler = new CaptureActivityHandler(this);
		}

	}

	public void surfaceDestroyed(SurfaceHolder surfaceHolder) 
	{
		// Cleared so the next onResume waits for surfaceCreated instead of opening the camera on a
		// surface that is gone.
		hasSurface = false;
	}

	public ViewfinderView getViewfinderView() 
	{
		return viewfinderView;
	}

	public Handler getHandler() 
	{
		return handler;
	}

	public void drawViewfinder() 
	{
		viewfinderView.drawViewfinder();
	}
	
	/**
	 * A null result returns at once, so the calls below that pass null change nothing. Otherwise
	 * the previous static image is recycled, and the card image, result and success flag are
	 * stored. finish() then leads to onDestroy, which fires the callback.
	 */
	public void handleDecode(EXDRCardResult result)
	{
		if (result == null)
			return;

		if (DRCardFullImage != null && !DRCardFullImage.isRecycled())
			DRCardFullImage.recycle();
		DRCardFullImage = result.stdCardIm;
		manager.setSuccess(true);
		manager.setResult(result);
		finish();
	}

	private void initBeepSound() 
	{
		if (playBeep && mediaPlayer == null) {
			// Lets the volume keys control the music stream that the beep plays on.
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnCompletionListener(beepListener);

			int fileId = ViewUtil.getResourseIdByName(DRManager.getPackageName(), "raw", "beep");
			AssetFileDescriptor file = getResources().openRawResourceFd(fileId);
			try 
			{
				mediaPlayer.setDataSource(file.getFileDescriptor(),
						file.getStartOffset(), 
						file.getLength());
				// The descriptor is closed after setDataSource has used it. prepare() then loads
				// the sound before the first start().
				file.close();
				mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
				mediaPlayer.prepare();
			} 
			catch (IOException e) 
			{
				// A failed load leaves mediaPlayer null, so playBeepSoundAndVibrate skips the
				// sound but can still vibrate.
				mediaPlayer = null;
			}
		}
	}

	private void playBeepSoundAndVibrate() 
	{
		if (playBeep && mediaPlayer != null) 
		{
			mediaPlayer.start();
		}
		if (vibrate) 
		{
			Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
			vibrator.vibrate(VIBRATE_DURATION);
		}
	}

	private final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() 
	{
		public void onCompletion(MediaPlayer mediaPlayer) 
		{
			// Rewinds after each play so the next start() plays the beep from its beginning.
			mediaPlayer.seekTo(0);
		}
	};

	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) 
	{

	}

	public void surfaceCreated(SurfaceHolder holder) 
	{
		// Guarded so a repeated callback, or one that arrives during photo picking, does not open
		// the camera a second time.
		if (!hasSurface && !bPhotoReco) 
		{
			hasSurface = true;
			initCamera(holder);
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) //手指抬起时重新自动对焦，右上角区域除外 
	{
	
		try
		{
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
			{
				if (bCamera)
				{
					float x = event.getX();
					float y = event.getY();
					Point ptRes = CameraManager.get().getResolution();
	
					if (event.getAction() == MotionEvent.ACTION_UP) //手指触屏后离开 
					{
						// Integer arithmetic on the camera resolution. At 1920x1080, a lift with x
						// above 1536 and y below 270 falls in the top-right area and is ignored.
						// Any other lift clears cardlast and restarts autofocus.
						if (x > ptRes.x * 8 / 10 && y < ptRes.y / 4)
						{
						}
						else
						{
							handleDecode(null);
							cardlast = null;
							if (handler != null)
							{
								handler.restartAutoFocus();
							}
							return true;
						}
					}
				}
			}
		}
		catch (NullPointerException ex)
		{
		}
		// Also reached for the ignored area, for other touch actions, below API 14, without a
		// camera, or after a NullPointerException.
		return false;
	}
	
	public void SetRecoResult(EXDRCardResult result)
	{
		cardRest = result;
	}
	
	/**
	 * Needs two consecutive equal reads. The first call stores cardcur and returns false. Later
	 * calls compare nine text fields and return true only if all match; on a mismatch cardcur
	 * replaces the stored read. Reads A, B, B give false, false, true. The stored read's fields
	 * must be non-null, since equals is called on them.
	 */
	public boolean CheckIsEqual(EXDRCardResult cardcur)
	{
		if(cardlast == null)
		{
			cardlast = cardcur;
			return false;
		}
		
		//二次判断结果是否一致
		boolean bIsEqual = cardlast.szName.equals(cardcur.szName)
				&& cardlast.szSex.equals(cardcur.szSex)
				&& cardlast.szNation.equals(cardcur.szNation)
				&& cardlast.szCardID.equals(cardcur.szCardID)
				&& cardlast.szAddress.equals(cardcur.szAddress)
				&& cardlast.szBirth.equals(cardcur.szBirth)
				&& cardlast.szIssue.equals(cardcur.szIssue)
				&& cardlast.szClass.equals(cardcur.szClass)
				&& cardlast.szValid.equals(cardcur.szValid);
		if (bIsEqual == false)
		{
			cardlast = cardcur;
		}
		return bIsEqual;
	
	}
	
	public Camera.ShutterCallback getShutterCallback() 
	{
		return shutterCallback;
	}

	/**
	 * Handed out by getShutterCallback. It plays the system key-click effect when the shutter
	 * fires.
	 */
	private final Camera.ShutterCallback shutterCallback = new Camera.ShutterCallback()
	{
		public void onShutter() 
		{
			AudioManager mgr = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
			mgr.playSoundEffect(AudioManager.FX_KEY_CLICK);
		}
	};
	
	public void OnFlashBtnClick(View v)
	{
		// bLight mirrors the flash state and starts false in onCreate, so each click flips it.
		if(bLight)
		{
			CameraManager.get().disableFlashlight();
			bLight = false;
		}
		else
		{
			CameraManager.get().enableFlashlight();
			bLight = true;
		}
	}

	public void OnShotBtnClick(View v) 
	{		
		handleDecode(null);
		// A picture is taken only while a handler exists. None exists during photo picking or
		// after the camera failed to open.
		if (handler != null)
		{
			handler.takePicture();
		}
	}

	public void onPhotoBtnClickDR() 
	{
		// Set first so that onResume and surfaceCreated leave the camera closed while DRPhoto
		// runs.
		bPhotoReco = true;
		// release camera resource
		if (handler != null)
		{
			handler.quitSynchronously();
			handler = null;
		}
		CameraManager.get().closeDriver();
		
		Log.d(TAG, "DR photo");
		drPhoto = new DRPhoto(this);
		drPhoto.openPhoto();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {

		super.onActivityResult(requestCode, resultCode, intent);
		// RECEIVE THE RESULT
		if (resultCode == DR_RETURN_RESULT) 
		{
			setResult(resultCode, intent);
			finish();
		} 
		else if (resultCode == Activity.RESULT_OK) 
		{
			// drPhoto is set only by onPhotoBtnClickDR, which opens the picker that returns here.
			if (requestCode == PHOTO_DR) 
			{
				Log.d(TAG, "DR received data");
				drPhoto.photoRec(intent);
			}

		} 
		else if (resultCode == Activity.RESULT_CANCELED) 
		{
			// Any cancelled sub-activity restarts the live preview.
			didFinishPhotoRec();
		}
	}
	
	/**
	 * Repeats the preview start from onResume once photo picking ends, but without the bCamera
	 * check.
	 */
	public void didFinishPhotoRec()
	{
		bPhotoReco = false;
	
		int surfaceViewId = ViewUtil.getResourseIdByName(
        		DRManager.getPackageName(), "id", "DRpreview_view");
        SurfaceView surfaceView = (SurfaceView) findViewById(surfaceViewId);
		SurfaceHolder surfaceHolder = surfaceView.getHolder();
		if (hasSurface) 
		{
			initCamera(surfaceHolder);
		} 
		else 
		{
			surfaceHolder.addCallback(this);
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}

		playBeep = true;
		AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
		if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) 
		{
			playBeep = false;
		}
		initBeepSound();
		vibrate = true;
	}

	private static final int MSG_POPUP = 1001;
	private final String RESOURCEFILEPATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/exidcard/";
	private final String DICTPATH = "/data/data/com.exidcard";
	
	@Override
	protected void onDestroy()
	{
		// Fires the caller's callback with the success flag, which is why every exit path sets
		// that flag first. The manager then drops its result.
		manager.onCardDectected();
		if (mediaPlayer != null)
		{
			mediaPlayer.release();
			mediaPlayer = null;
		}
		super.onDestroy();
	}

	@Override  
	public boolean onKeyDown(int keyCode, KeyEvent event)  
	{  
	    // Back reports failure with an empty result. The key still goes on to the default
	    // handling.
	    if(keyCode == KeyEvent.KEYCODE_BACK)  
	    {  
			EXDRCardResult result = new EXDRCardResult();
			manager.setSuccess(false);
			manager.setResult(result);
			finish();  
	    }  
	    
	    return super.onKeyDown(keyCode, event);
	}

}
