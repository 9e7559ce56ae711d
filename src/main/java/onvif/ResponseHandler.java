package onvif;

import app.camera.CameraManager;

import requests.RequestSender;

/**
 * Handles a device reply for a request sent through the given sender.
 */
public interface ResponseHandler {
    void process(RequestSender requestSender, CameraManager cameraManager);
}
