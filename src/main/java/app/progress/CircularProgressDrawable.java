/*
 * Draws an animated circular spinner arc. A RingState holds the arc's trims, rotation and color.
 * Each frame, a repeating 0-to-1 ValueAnimator calls ProgressAnimatorListener, which runs
 * updateColor and applyProgress. draw then turns those ring values into a canvas rotation and an
 * arc. start snapshots the current ring and either plays a 666 ms run that closes an arc already
 * showing, or resets the ring and plays the 1332 ms grow-and-shrink loop. stop cancels the
 * animator and zeroes every value.
 */
package app.progress;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

import androidx.leanback.app.c_2;

import android.view.animation.Interpolator;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import util.VersionUtils;

public final class CircularProgressDrawable extends Drawable implements Animatable {
   public static final LinearInterpolator linearInterpolator = new LinearInterpolator();
   public static final FastOutSlowInInterpolator trimInterpolator = new FastOutSlowInInterpolator();
   /**
    * The palette has a single entry, so (index + 1) % length in updateColor lands on the same
    * color and the end-of-cycle blend changes nothing.
    */
   public static final int[] defaultColors = new int[]{-16777216};
   public final ValueAnimator animator;
   /**
    * Degrees by which draw rotates the whole canvas. applyProgress sets it to (interpolatedTime +
    * rotationOffset) * 216.
    */
   public float rotationAngle;
   public float rotationOffset;
   public final RingState state;
   /**
    * When true, applyProgress shrinks the arc that is already showing instead of running the
    * normal cycle. start sets it when the snapshot trims differ.
    */
   public boolean transitionToEnd;

   public CircularProgressDrawable(Context context) {
      context.getClass();
      context.getResources();
      RingState ring;
      ring = new RingState();
      this.state = ring;
      int[] colors = defaultColors;
      ring.colors = colors;
      ring.colorIndex = 0;
      ring.currentColor = colors[0];
      ring.strokeWidth = 2.5F;
      ring.arcPaint.setStrokeWidth(2.5F);
      this.invalidateSelf();
      // Repeat count -1 is ValueAnimator.INFINITE and repeat mode 1 is RESTART, so the value
      // climbs 0 to 1 repeatedly with linear timing.
      ValueAnimator valueAnimator = ValueAnimator.ofFloat(new float[]{0.0F, 1.0F});
      valueAnimator.addUpdateListener(new ProgressAnimatorListener(this, ring));
      valueAnimator.setRepeatCount(-1);
      valueAnimator.setRepeatMode(1);
      valueAnimator.setInterpolator(linearInterpolator);
      valueAnimator.addListener(new c_2(this, ring));
      this.animator = valueAnimator;
   }

   // blends towards the next color during the last quarter of the cycle
   public static void updateColor(float interpolatedTime, RingState ring) {
      if (interpolatedTime > 0.75F) {
         // Maps the last quarter of the cycle onto 0..1. For example, t = 0.875 gives fraction
         // 0.5, so each channel moves halfway from the current color to the next one.
         float fraction = (interpolatedTime - 0.75F) / 0.25F;
         int[] colors = ring.colors;
         int index = ring.colorIndex;
         int startColor = colors[index];
         int endColor = colors[(index + 1) % colors.length];
         int startAlpha = startColor >> 24 & 255;
         int startRed = startColor >> 16 & 255;
         int startGreen = startColor >> 8 & 255;
         int startBlue = startColor & 255;
         int deltaAlpha = (int)((float)((endColor >> 24 & 255) - startAlpha) * fraction);
         int deltaRed = (int)((float)((endColor >> 16 & 255) - startRed) * fraction);
         int deltaGreen = (int)((float)((endColor >> 8 & 255) - startGreen) * fraction);
         int deltaBlue = (int)((float)((endColor & 255) - startBlue) * fraction);
         // Addition binds tighter than shift, so each channel is summed first and then moved into
         // its byte. Every sum stays within 0..255 because fraction is at most 1.
         ring.currentColor = (startAlpha + deltaAlpha << 24) | (startRed + deltaRed << 16) | (startGreen + deltaGreen << 8) | startBlue + deltaBlue;
      } else {
         ring.currentColor = ring.colors[ring.colorIndex];
      }

   }

   public final void applyProgress(float interpolatedTime, RingState ring, boolean reset) {
      if (this.transitionToEnd) {
         updateColor(interpolatedTime, ring);
         // The target is the next whole number above previousRotation / 0.8. For example,
         // previousRotation 0.5 gives floor(0.625) + 1 = 1.0.
         float targetRotation = (float)(Math.floor((double)(ring.previousRotation / 0.8F)) + 1.0);
         float previousStart = ring.previousStartTrim;
         float previousEnd = ring.previousEndTrim;
         // startTrim moves linearly from previousStart toward previousEnd - 0.01, so at t = 1 only
         // a sliver of 0.01 turn remains before endTrim.
         ring.startTrim = (previousEnd - 0.01F - previousStart) * interpolatedTime + previousStart;
         ring.endTrim = previousEnd;
         float previousRotation = ring.previousRotation;
         ring.rotation = VersionUtils.interpolate(targetRotation, previousRotation, interpolatedTime, previousRotation);
      } else {
         // On the normal path, the t == 1 frame is skipped unless reset is set, so the values from
         // the previous frame stay.
         if (interpolatedTime == 1.0F && !reset) {
            return;
         }

         float previousRotation = ring.previousRotation;
         Interpolator easing = trimInterpolator;
         float startTrim;
         float endTrim;
         // first half moves the arc's end, second half pulls its start along
         if (interpolatedTime < 0.5F) {
            startTrim = ring.previousStartTrim;
            // At t = 0 the arc spans 0.01 turn. As t nears 0.5 it grows to 0.80 turn past
            // previousStartTrim.
            endTrim = easing.getInterpolation(interpolatedTime / 0.5F) * 0.79F + 0.01F + startTrim;
         } else {
            endTrim = ring.previousStartTrim + 0.79F;
            // At t = 0.5 this puts startTrim back at previousStartTrim (0.80 behind endTrim). At t
            // = 1 it leaves startTrim only 0.01 behind endTrim, so the arc shrinks from its tail.
            startTrim = endTrim - ((1.0F - easing.getInterpolation((interpolatedTime - 0.5F) / 0.5F)) * 0.79F + 0.01F);
         }

         // The ring itself turns about 0.21 of a turn per cycle. The canvas adds another 216
         // degrees per cycle through rotationAngle.
         float rotation = 0.20999998F * interpolatedTime + previousRotation;
         float angle = (interpolatedTime + this.rotationOffset) * 216.0F;
         ring.startTrim = startTrim;
         ring.endTrim = endTrim;
         ring.rotation = rotation;
         this.rotationAngle = angle;
      }

   }

   @Override
   public final void draw(Canvas canvas) {
      Rect bounds = this.getBounds();
      canvas.save();
      // Rotates around the exact center of the bounds, so the whole ring spins in place without
      // drifting.
      canvas.rotate(this.rotationAngle, bounds.exactCenterX(), bounds.exactCenterY());
      RingState ring = this.state;
      RectF arcBounds = ring.bounds;
      float arcOffset = ring.arcOffset;
      float radius = ring.strokeWidth / 2.0F + arcOffset;
      float scale = ring.scale;
      // With no arcOffset, the ring fits the shorter side minus half the stroke. For example,
      // 100x80 bounds with stroke 2.5 give radius 40 - 1.25 = 38.75.
      if (arcOffset <= 0.0F) {
         radius = Math.min(bounds.width(), bounds.height()) / 2.0F - Math.max(0 * scale / 2.0F, ring.strokeWidth / 2.0F);
      }

      arcBounds.set(bounds.centerX() - radius, bounds.centerY() - radius, bounds.centerX() + radius, bounds.centerY() + radius);
      float startTrim = ring.startTrim;
      float rotation = ring.rotation;
      // Trims and rotation are fractions of a turn. For example, startTrim 0.1, endTrim 0.5 and
      // rotation 0.2 give startAngle 108 and sweep 144 degrees.
      float startAngle = (startTrim + rotation) * 360.0F;
      float sweepAngle = (ring.endTrim + rotation) * 360.0F - startAngle;
      Paint arcPaint = ring.arcPaint;
      arcPaint.setColor(ring.currentColor);
      // setAlpha comes after setColor so that the ring's alpha overrides the alpha carried by the
      // color.
      arcPaint.setAlpha(ring.alpha);
      float inset = ring.strokeWidth / 2.0F;
      // The background circle is drawn half a stroke inside the arc. The following outset restores
      // arcBounds before drawArc uses them.
      arcBounds.inset(inset, inset);
      canvas.drawCircle(arcBounds.centerX(), arcBounds.centerY(), arcBounds.width() / 2.0F, ring.circlePaint);
      float outset = -inset;
      arcBounds.inset(outset, outset);
      canvas.drawArc(arcBounds, startAngle, sweepAngle, false, arcPaint);
      canvas.restore();
   }

   @Override
   public final int getAlpha() {
      return this.state.alpha;
   }

   @Override
   public final int getOpacity() {
      // -3 is PixelFormat.TRANSLUCENT.
      return -3;
   }

   @Override
   public final boolean isRunning() {
      return this.animator.isRunning();
   }

   @Override
   public final void setAlpha(int alpha) {
      this.state.alpha = alpha;
      this.invalidateSelf();
   }

   @Override
   public final void setColorFilter(ColorFilter colorFilter) {
      this.state.arcPaint.setColorFilter(colorFilter);
      this.invalidateSelf();
   }

   @Override
   public final void start() {
      // Cancelling first stops the update listener from changing the ring while its values are
      // copied into the previous* fields.
      this.animator.cancel();
      RingState ring = this.state;
      ring.previousStartTrim = ring.startTrim;
      ring.previousEndTrim = ring.endTrim;
      ring.previousRotation = ring.rotation;
      ValueAnimator valueAnimator;
      // A visible arc (start != end) is closed over 666 ms. Otherwise the ring is reset and the
      // 1332 ms loop starts from zero.
      if (ring.previousEndTrim != ring.previousStartTrim) {
         this.transitionToEnd = true;
         valueAnimator = this.animator;
         valueAnimator.setDuration((long)666);
         valueAnimator.start();
      } else {
         ring.colorIndex = 0;
         ring.currentColor = ring.colors[0];
         ring.previousStartTrim = 0.0F;
         ring.previousEndTrim = 0.0F;
         ring.previousRotation = 0.0F;
         ring.startTrim = 0.0F;
         ring.endTrim = 0.0F;
         ring.rotation = 0.0F;
         valueAnimator = this.animator;
         valueAnimator.setDuration((long)1332);
         valueAnimator.start();
      }

   }

   @Override
   public final void stop() {
      // Clears the canvas rotation and every ring value, so the next start begins from the reset
      // branch.
      this.animator.cancel();
      this.rotationAngle = 0.0F;
      RingState ring = this.state;
      ring.getClass();
      ring.colorIndex = 0;
      ring.currentColor = ring.colors[0];
      ring.previousStartTrim = 0.0F;
      ring.previousEndTrim = 0.0F;
      ring.previousRotation = 0.0F;
      ring.startTrim = 0.0F;
      ring.endTrim = 0.0F;
      ring.rotation = 0.0F;
      this.invalidateSelf();
   }
}
