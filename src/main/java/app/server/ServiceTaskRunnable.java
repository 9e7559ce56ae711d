/*
 * Runs one of several actions chosen by taskType. Type 3 is a playback tick: while the owner is
 * playing, it adds the video and audio positions, posts a task built from that sum to mainHandler,
 * and reschedules owner.tickTask on tickHandler after 500 ms. Type 4 sets the owner's phase to 0
 * and then 1, and posts a type-1 task. Types 0, 1, 2 and the default only test owner.counter.
 */
package app.server;

import android.os.Handler;

import app.ptz.TaskCounter;

import video.VideoTimeSource;
import audio.AudioTimeSource;

public final class ServiceTaskRunnable implements Runnable {
  public ServiceTaskRunnable(TaskOwner owner, int taskType) {
    this.owner = owner;
    this.taskType = taskType;
  }


  /**
   * This constructor always produces taskType 2. The long argument is not stored in any field.
   */
  public ServiceTaskRunnable(TaskOwner owner, long value) {
    this.owner = owner;
    this.taskType = 2;
  }

  @Override
  public final void run() {
    switch (taskType) {
      case 0:
        if (
            ((TaskCounter) this.owner.counter)
                != null
        ) {
        }
        break;

      case 1:
        if (
            ((TaskCounter) owner.counter)
                != null
        ) {
        }
        break;

      case 2:
        if (
            ((TaskCounter) owner.counter)
                != null
        ) {
        }
        break;

      case 3:
        // Rescheduling tickTask only while playing makes the 500 ms tick loop end by itself. The
        // first tick after playback stops posts a task built with 0 instead.
        if (owner.isPlaying()) {
          // Starts at 0 so that a null video or audio source adds nothing to the summed position.
          long position = 0;
          VideoTimeSource videoSource =
              (VideoTimeSource) owner.videoSource;
          if (videoSource != null) {
            position = videoSource.getPosition();
          }
          AudioTimeSource audioSource =
              (AudioTimeSource) owner.audioSource;
          if (audioSource != null) {
            position += audioSource.getPosition();
          }
          ((Handler) owner.mainHandler).post(new ServiceTaskRunnable(owner, position));
          ((Handler) owner.tickHandler).postDelayed(
              (ServiceTaskRunnable) owner.tickTask, 500L
          );
        } else {
          ((Handler) owner.mainHandler).post(new ServiceTaskRunnable(owner, 0L));
        }
        break;

      case 4:
        // The phase is set to 0 before 1. Only after both does mainHandler receive a type-1 task.
        owner.setPhase(0);
        owner.setPhase(1);
        ((Handler) owner.mainHandler).post(new ServiceTaskRunnable(owner, 1));
        break;

      default:
        if (((TaskCounter) owner.counter)
            != null
        ) {
        }
        break;
    }
  }

  public final int taskType;
  public final TaskOwner owner;
}
