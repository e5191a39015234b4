/*
 * Reads hardware facts from proc and sysfs files and from the camera API: processor count and
 * hardware name, CPU and GPU clock figures in MHz, which camera facings exist, and a camera's
 * largest picture size. All methods are static and independent of each other. Caught read and
 * parse failures are logged and replaced by a default such as 0 or false.
 */
package unnamed;

import android.hardware.Camera;
import android.os.Build;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class HardwareInfo {

	/**
	 * 读取 /proc/cpuinfo，返回 [处理器个数, Hardware 名称]
	 */
	@SuppressWarnings("resource")
	public static String[] getCpuInfo() {
		File file = new File("/proc/cpuinfo");
		// Slot 0 gets the processor count as text only after the whole file is read, so it stays
		// null if reading fails; slot 1 stays null when no Hardware line appears.
		String as[] = new String[2];
		BufferedReader bufferedreader = null;
		try {
			FileReader reader = new FileReader(file);
			bufferedreader = new BufferedReader(reader);
			int i = 0;
			String line = null;
			do {
				if ((line = bufferedreader.readLine()) == null) {
					break;
				}
				// Each line starting with 'processor' opens one logical CPU block, so counting
				// these lines gives the CPU count.
				if (line.trim().startsWith("processor")) {
					i++;
				}
				if (line.trim().startsWith("Hardware")) {
					// Keeps the text after the first colon untrimmed, so 'Hardware : XYZ' stores '
					// XYZ'.
					as[1] = line.split(":")[1];
				}
			} while (true);

			as[0] = i + "";
		} catch (IOException ioexception) {
			Log.i("DeviceInfoActivity", ioexception.toString() + "========");
		} finally {
			if (bufferedreader != null) {
				try {
					bufferedreader.close();
				} catch (IOException e) {
				}
			}
		}

		return as;
	}

	/**
	 * getCpuMaxFreq:(获取CPU最大频率（单位MHZ）). <br/>
	 */
	public static int getCpuMaxFreq() {
		int freq = 0;
		String result = "";
		ProcessBuilder cmd;
		try {
			String[] args = {
					"/system/bin/cat",
					"/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq" };
			cmd = new ProcessBuilder(args);
			Process process = cmd.start();
			InputStream in = process.getInputStream();
			try {
				byte[] re = new byte[24];
				// Each chunk converts the whole 24-byte buffer, zero padding included; the trim
				// below strips the padding and the newline, because both are at or below the space
				// character.
				while (in.read(re) != -1) {
					result = result + new String(re);
				}
			} finally {
				in.close();
				process.destroy();
			}
		} catch (IOException ex) {
			ex.printStackTrace();
			// 'N/A' fails to parse, so the method falls back to 0.
			result = "N/A";
		}
		try {
			freq = Integer.valueOf(result.trim()).intValue();
			// The file holds kHz, so 1800000 becomes 1800 MHz.
			freq = freq / 1000;
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return freq;
	}

	/**
	 * getCpuMinFreq:(获取CPU最小频率（单位MHZ）). <br/>
	 */
	public static int getCpuMinFreq() {
		int freq = 0;
		String result = "";
		ProcessBuilder cmd;
		try {
			String[] args = {
					"/system/bin/cat",
					"/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_min_freq" };
			cmd = new ProcessBuilder(args);
			Process process = cmd.start();
			InputStream in = process.getInputStream();
			try {
				byte[] re = new byte[24];
				while (in.read(re) != -1) {
					result = result + new String(re);
				}
			} finally {
				in.close();
				process.destroy();
			}
		} catch (IOException ex) {
			ex.printStackTrace();
			result = "N/A";
		}
		try {
			// Same parse as the maximum: kHz text divided by 1000, or 0 when reading or parsing
			// fails.
			freq = Integer.valueOf(result.trim()).intValue();
			freq = freq / 1000;
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return freq;
	}

	/**
	 * getGpuCurrentFreq:(获取当前Gpu频率(单位MHZ)). <br/>
	 */
	public static long getGpuCurrentFreq() {
		long mhz = 0L;
		FileReader localFileReader = null;
		BufferedReader localBufferedReader = null;
		try {
			localFileReader = new FileReader(
					"/sys/class/kgsl/kgsl-3d0/gpuclk");

			localBufferedReader = new BufferedReader(localFileReader);

			String gpuFrequencyStr = localBufferedReader.readLine().trim();
			// The file holds Hz: 450000000 / 1000000 = 450 MHz.
			mhz = Long.valueOf(gpuFrequencyStr).longValue() / 1000000L;
		} catch (FileNotFoundException e) {
			e.printStackTrace();

		} catch (IOException e) {
		} finally {
			if (localBufferedReader != null) {
				try {
					localBufferedReader.close();
				} catch (IOException e) {
				}
			}
		}
		// Stays 0 when the file cannot be opened or read.
		return mhz;
	}

	/**
	 * getGpuMaxFreq:(获取GPU最大频率(单位MHZ)). <br/>
	 */
	public static long getGpuMaxFreq() {
		long mhz = 0L;
		FileReader localFileReader = null;
		BufferedReader localBufferedReader = null;
		try {
			localFileReader = new FileReader(
					"/sys/class/kgsl/kgsl-3d0/max_gpuclk");

			localBufferedReader = new BufferedReader(localFileReader);

			String gpuFrequencyStr = localBufferedReader.readLine().trim();
			// Same Hz-to-MHz division as the current clock, and 0 when the file cannot be opened
			// or read.
			mhz = Long.valueOf(gpuFrequencyStr).longValue() / 1000000L;
		} catch (FileNotFoundException e) {
			e.printStackTrace();

		} catch (IOException ex) {
		} finally {
			if (localBufferedReader != null) {
				try {
					localBufferedReader.close();
				} catch (IOException e) {
				}
			}
		}
		return mhz;
	}

	private static boolean hasCameraFacing(int cameraFacing) {
		// The camera count and info calls need Gingerbread, so older systems report no camera.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			// 获取摄像头个数
			int count = Camera.getNumberOfCameras();
			Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
			for (int i = 0; i < count; i++) {
				try {
					// One CameraInfo is reused; a camera whose info cannot be read is skipped and
					// does not end the search.
					Camera.getCameraInfo(i, cameraInfo);
				} catch (Exception e) {
					continue;
				}
				if (cameraFacing == cameraInfo.facing) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 判断是否有后置摄像头
	 */
	public static boolean hasBackCamera() {
		return hasCameraFacing(Camera.CameraInfo.CAMERA_FACING_BACK);
	}

	/**
	 * 判断是否有前置摄像头
	 */
	public static boolean hasFrontCamera() {
		return hasCameraFacing(Camera.CameraInfo.CAMERA_FACING_FRONT);
	}

	/**
	 * 获取摄像头最大像素
	 * 
	 * @param cameraId
	 *            摄像头 id
	 * @return 最大像素（单位：万），失败时为 0
	 */
	public static int getCameraMaxPixels(int cameraId) {
		Camera camera = null;
		try {
			camera = Camera.open(cameraId);
			Camera.Parameters param = camera.getParameters();
			int maxPixels = 0;

			List<Camera.Size> sizes = null;

			sizes = param.getSupportedPictureSizes();

			for (Camera.Size size : sizes) {
				int pix = size.width * size.height;
				if (maxPixels < pix) {
					maxPixels = pix;
				}
			}
			camera.release();
			// Truncates to whole thousands, then reports units of ten thousand pixels: 3264x2448 =
			// 7990272, which becomes 7990000 and then 799.
			return maxPixels / 1000 * 1000 / 10000;
		} catch (Exception e) {
			// Any failure, such as a camera that is busy or not permitted, releases the camera if
			// it was opened and returns 0.
			DebugLog2.logError("no permission to open camera", e);
			if (camera != null) {
				camera.release();
			}
		}
		return 0;
	}

}
