package com.prilera.v3.ui.main.common

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.os.BatteryManager
import androidx.exifinterface.media.ExifInterface
import java.io.OutputStream

/**
 * Image and battery helpers shared by the photo screens and the battery reports.
 */
class V3Common {

    /**
     * Decodes the image at uri; null when it can't be read.
     */
    fun getBitmapFromUri(uri: Uri, context: Context): Bitmap? {
        return try {
            context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Turns the bitmap upright by the EXIF orientation of the photo at path.
     */
    fun checkImageOrientationAndRotateIfRequired(path: String, bitmap: Bitmap): Bitmap {
        val degrees = when (ExifInterface(path).getAttributeInt(
            ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
            ExifInterface.ORIENTATION_ROTATE_90 -> 90f
            ExifInterface.ORIENTATION_ROTATE_180 -> 180f
            ExifInterface.ORIENTATION_ROTATE_270 -> 270f
            else -> return bitmap
        }
        val matrix = Matrix()
        matrix.postRotate(degrees)
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    /**
     * Writes the bitmap as PNG and closes the stream.
     */
    fun saveImageToStream(bitmap: Bitmap, outputStream: OutputStream) {
        outputStream.use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /**
     * The charging state of a battery broadcast as text.
     */
    fun getBatteryStatus(intent: Intent): String {
        return when (intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1)) {
            BatteryManager.BATTERY_STATUS_CHARGING -> "Charging"
            BatteryManager.BATTERY_STATUS_DISCHARGING -> "Discharging"
            BatteryManager.BATTERY_STATUS_FULL -> "Full"
            BatteryManager.BATTERY_STATUS_NOT_CHARGING -> "Not charging"
            else -> "Unknown"
        }
    }
}
