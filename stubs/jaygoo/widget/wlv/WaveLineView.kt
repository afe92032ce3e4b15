package jaygoo.widget.wlv

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import kotlin.math.sin

/**
 * Stand-in for the wave view library, which is not served: draws a sine wave that moves between
 * startAnim() and stopAnim().
 */
class WaveLineView(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.rgb(33, 150, 243)
        style = Paint.Style.STROKE
        strokeWidth = 4f
    }
    private val path = Path()
    private var phase = 0f
    private var running = false

    fun startAnim() {
        running = true
        invalidate()
    }

    fun stopAnim() {
        running = false
    }

    override fun onDraw(canvas: Canvas) {
        val middle = height / 2f
        path.reset()
        path.moveTo(0f, middle)
        for (x in 0..width step 4) {
            path.lineTo(x.toFloat(), middle + middle * 0.8f * sin(x / 40f + phase))
        }
        canvas.drawPath(path, paint)
        if (running) {
            phase += 0.2f
            postInvalidateOnAnimation()
        }
    }
}
