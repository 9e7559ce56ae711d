/*
 * Manages camera recording lists for playback. It asks ONVIF devices or an HTTP endpoint for
 * recordings, builds per-day entries, merges logged events into the list, and keeps a cursor
 * (selectedIndex) over the shared list that previous, next and selectRecording move. The static
 * request helpers take the manager as an argument and report through callback objects, while
 * fetchRecordingList and mergeAiEvents return lists directly. The class also implements
 * SectionParser: onPacketReceived parses a transport-stream program map section, creates a sink
 * per elementary stream and registers the sinks in the SectionState held in pending. The untyped
 * fields cache, items, auxiliary and pending are cast to different types by different methods, so
 * each method relies on them already holding the type it expects.
 */
package app.recordings;

import app.recording.QualityRange;
import app.recording.RecordingController;

import app.media.extractor.ExtractorOutput;

import discovery.RecordingComparator;
import discovery.ErrorLogger;

import android.content.Context;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;

import app.media.buffer.ParsableByteArray;

import h.HostActivity;

import app.media.section.SectionParser;
import app.media.section.SectionState;
import app.media.section.SectionEntry;
import app.media.section.FilterConfig;
import app.media.section.SectionSink;

import app.callbacks.ResultCallback;
import app.camera2.Camera;
import app.camera2.DateFormats;
import app.camera2.RecordingEntry;
import app.camera4.Camera2Info;
import app.handlers.ResponseHandler;
import app.motion.diff.MonitorPanel;
import app.motion.diff.DiagnosticsLog;
import app.onvif.client.OnvifClient;
import app.onvif.device.DeviceOptions;
import app.onvif.device.OnvifDevice;
import app.media.buffer.TsBuffer;
import app.media.buffer.ImageConstants;
import app.media.core.TsSectionPayloadReader;
import app.media.frame.FrameHolder;
import app.media.util.BitReader;
import discovery.AppComponents;
import discovery.FetchTask;
import discovery.RecordingListener;
import onvif.DateRangeRequest;
import onvif.TokenRequest;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

public final class RecordingManager implements SectionParser {
    /**
     * Shared instance created lazily by getInstance; loadRecordingsForEvent resets this object's
     * list and selection rather than those of the receiver.
     */
    public static RecordingManager instance = null;
    /**
     * Cursor into items used by getCurrent, previous, next and selectRecording; onPacketReceived
     * also reads it as the PID whose reader is removed from the section state.
     */
    public int selectedIndex;
    /**
     * getInstance sets this to a HashMap from "cameraName:token" to a recording URI, which
     * resolveRecordingUri reads; onPacketReceived reads it as a BitReader scratch buffer whose
     * data array takes up to five header bytes.
     */
    public Object cache;
    /**
     * The recording list the cursor walks, an ArrayList from getInstance; findCameraById reads it
     * as a HashMap of key to id lists, and onPacketReceived reads it as a SparseArray of sinks.
     */
    public Object items;
    /**
     * formatStartTime keeps its HH:mm:ss formatter here; findCameraById treats it as a list of
     * camera infos, and onPacketReceived as a SparseIntArray of key to PID.
     */
    public Cloneable auxiliary;
    /**
     * Holds the HH:mm formatter for formatTimeRange and, for onPacketReceived, the SectionState
     * that receives the parsed streams.
     */
    public Object pending;

    /**
     * Sends a date-range recording search to the device, with results going to a ResultCallback
     * built with mode 7 and the controller. The leading getClass() call throws
     * NullPointerException for a null manager before the try block, so that case never reaches
     * controller.onError.
     */
    public static void requestRecordings(RecordingManager recordingManager, OnvifClient client, Context context, Date from, Date to, RecordingController controller, OnvifDevice device) {
        recordingManager.getClass();
        try {
            ResultCallback callback = new ResultCallback(recordingManager, client, context, controller, 7, false);
            DateRangeRequest request = new DateRangeRequest(0);
            request.callback = callback;
            request.from = from;
            request.to = to;
            client.send(device, request);
        } catch (Exception e) {
            ErrorLogger.getInstance().logThrowable("fndev", e, true);
            controller.onError(e.getLocalizedMessage());
        }
    }

    /**
     * Follows the same pattern as requestRecordings, but sends a TokenRequest for one recording
     * token and routes the reply through a ResponseHandler built with mode 2.
     */
    public static void requestRecordingDetails(RecordingManager recordingManager, OnvifClient client, Context context, OnvifDevice device, String token, RecordingController controller) {
        recordingManager.getClass();
        try {
            ResponseHandler handler = new ResponseHandler(recordingManager, controller, client, context, token, 2);
            TokenRequest request = new TokenRequest(0);
            request.callback = handler;
            request.token = token;
            client.send(device, request);
        } catch (Exception e) {
            ErrorLogger.getInstance().logThrowable("feventres", e, true);
            controller.onError(e.getLocalizedMessage());
        }
    }

    /**
     * Drops only consecutive duplicates, comparing each entry with the last one kept through
     * RecordingEntry.equals. For A, A, B, A the result is A, B, A, so the input must be sorted if
     * every duplicate should go. The input list is left unmodified.
     */
    public static ArrayList removeDuplicates(RecordingManager recordingManager, List list) {
        recordingManager.getClass();
        ArrayList recordingEntryList = new ArrayList();
        RecordingEntry recordingEntry = null;
        for (RecordingEntry recordingEntry2 : (List<RecordingEntry>) list) {
            if (recordingEntry == null || !recordingEntry2.equals(recordingEntry)) {
                recordingEntryList.add(recordingEntry2);
                recordingEntry = recordingEntry2;
            }
        }
        return recordingEntryList;
    }

    /**
     * Produces one entry per calendar day, from the midnight of date up to date2 inclusive. Each
     * entry spans that day's first to last millisecond, is flagged true and carries the token of
     * the given entry.
     */
    public static LinkedList splitIntoDays(RecordingManager recordingManager, RecordingEntry recordingEntry, Date date, Date date2) {
        recordingManager.getClass();
        // Truncate to the start of the day
        Calendar calendar = Calendar.getInstance();
        // Zeroing hour-of-day, minute, second and millisecond (Calendar fields 11 to 14) moves the
        // time to local midnight.
        calendar.setTime(date);
        calendar.set(11, 0);
        calendar.set(12, 0);
        calendar.set(13, 0);
        calendar.set(14, 0);
        calendar.setTimeZone(TimeZone.getDefault());
        Date time = calendar.getTime();
        LinkedList linkedList = new LinkedList();
        // Example: date at 10:00 on day 1 and date2 at 05:00 on day 3 give three entries, because
        // day 3's midnight is still before date2; if date2 falls before date's midnight, the list
        // is empty.
        while (time.getTime() <= date2.getTime()) {
            // 86399999 ms is one day minus one millisecond, so each end lands on 23:59:59.999 of
            // the same day.
            Date date3 = new Date(time.getTime() + 86399999);
            linkedList.add(new RecordingEntry(DateFormats.timestampFormat().format(time), DateFormats.timestampFormat().format(date3), recordingEntry.token, true));
            // Steps a fixed 86400000 ms (24 hours) to the start of the next day.
            time = new Date(time.getTime() + 86400000);
        }
        return linkedList;
    }

    /**
     * Creates the shared instance on first use, with an empty URI cache map and an empty recording
     * list; later calls return the same object.
     */
    public static RecordingManager getInstance() {
        if (instance == null) {
            RecordingManager recordingManager = new RecordingManager();
            recordingManager.cache = new HashMap();
            recordingManager.items = new ArrayList();
            instance = recordingManager;
        }
        return instance;
    }

    /**
     * Asks a recording server over HTTP for the entries between two dates. Any failure is logged
     * under "strremrec" and the entries parsed before it are returned, so an empty list can mean
     * either no recordings or an error.
     */
    public static ArrayList fetchRecordingList(String str, Date date, Date date2) {
        int i = 8558;
        int i2 = 0;
        ArrayList arrayList = new ArrayList();
        try {
            str = String.format(Locale.US, "http://%s:%d/api/list?from=%d&to=%d", str.replace(":" + 8556, ""), i, date.getTime(), date2.getTime());
            HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(str).openConnection();
            httpURLConnection.setRequestMethod("GET");
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream()));
            StringBuilder stringBuilder = new StringBuilder();
            String readLine = "";
            // Lines are joined without separators, which is enough to parse a single JSON array.
            while (true) {
                readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                stringBuilder.append(readLine);
            }
            bufferedReader.close();
            JSONArray jSONArray = new JSONArray(stringBuilder.toString());
            while (i2 < jSONArray.length()) {
                JSONObject jSONObject = jSONArray.getJSONObject(i2);
                // optString returns an empty string for a missing text field, but getBoolean
                // throws when "scheduledRecording" is missing or not a boolean, which ends the
                // loop through the catch.
                RecordingEntry recordingEntry = new RecordingEntry(jSONObject.optString("dateTimeString"), jSONObject.optString("endDateTimeString"), jSONObject.optString("recordingToken"), jSONObject.getBoolean("scheduledRecording"));
                recordingEntry.uri = jSONObject.optString("directRecordingUri");
                arrayList.add(recordingEntry);
                i2++;
            }
        } catch (Exception e) {
            ErrorLogger.getInstance().logError("strremrec", e);
        }
        return arrayList;
    }

    /**
     * Adds one entry per logged event for the camera within the range to the given list, which is
     * changed in place and returned, then sorts it with RecordingComparator(3). With no events the
     * list comes back unchanged and unsorted; errors are logged under "mergeAIEV" and the list is
     * returned as it stands.
     */
    public static List mergeAiEvents(Context context, Camera camera, Date date, Date date2, List list) {
        try {
            List eventsInRangeForType = DiagnosticsLog.getEventsInstance(context).eventsInRangeForType(camera.name, date, date2);
            if (!eventsInRangeForType.isEmpty()) {
                String str = "";
                // Event entries borrow the token of the first existing entry, or get an empty
                // token when the list is empty.
                if (!list.isEmpty()) {
                    str = ((RecordingEntry) list.get(0)).token;
                }
                for (MonitorPanel monitorPanel : (List<MonitorPanel>) eventsInRangeForType) {
                    Date date3 = monitorPanel.time;
                    // Each event entry runs from the event time to the end of the requested range,
                    // not to the next event, and is flagged false, unlike the per-day entries.
                    RecordingEntry recordingEntry = new RecordingEntry(DateFormats.timestampFormat().format(date3), DateFormats.timestampFormat().format(date2), str, false);
                    // Only cloud-brand cameras get a direct playback URI for that span.
                    if (camera.isCloudBrand()) {
                        recordingEntry.uri = camera.buildPlaybackUrl(date3, date2);
                    }
                    list.add(recordingEntry);
                }
                Collections.sort(list, new RecordingComparator(3));
            }
        } catch (Exception e) {
            ErrorLogger.getInstance().logThrowable("mergeAIEV", e, true);
        }
        return list;
    }

    /**
     * Does no setup; onPacketReceived takes everything it needs from the fields.
     */
    @Override
    public void onStart(TsBuffer output, ExtractorOutput fps, FilterConfig recordingUri) {
    }

    /**
     * Parses one program map section whose first byte is 2 and ignores any other first byte. It
     * reads the program number and every elementary stream entry, creates a sink per stream, and
     * registers the sinks by PID in the SectionState. Once the required sections have been seen,
     * it signals the end of tracks on the output.
     */
    @Override
    public void onPacketReceived(ParsableByteArray byteArrayInput) {
        if (byteArrayInput.readUnsignedByte() == 2) {
            SectionState state = (SectionState) this.pending;
            int mode = state.mode;
            List timestampBuffers = state.timestampBuffers;
            TsBuffer buffer;
            // Modes 1 and 2, or a last pending section, reuse the first timestamp buffer;
            // otherwise each section gets its own copy, appended to state.timestampBuffers.
            if (mode != 1 && mode != 2 && state.pendingPmtCount != 1) {
                buffer = new TsBuffer(((TsBuffer) timestampBuffers.get(0)).copy());
                timestampBuffers.add(buffer);
            } else {
                buffer = (TsBuffer) timestampBuffers.get(0);
            }
            // Only sections with the top bit of this byte set are parsed; for the others the state
            // is untouched apart from any buffer added above.
            if ((byteArrayInput.readUnsignedByte() & 128) != 0) {
                byteArrayInput.skipBytes(1);
                // One byte is skipped, then the program number is read as two bytes, followed by
                // three skipped bytes.
                int programNumber = byteArrayInput.readUnsignedShort();
                byteArrayInput.skipBytes(3);
                BitReader sectionHeaderBitArray = (BitReader) this.cache;
                byteArrayInput.readBytes(0, sectionHeaderBitArray.data, 2);
                sectionHeaderBitArray.setPosition(0);
                // In the next two bytes the top 3 bits are skipped and the low 13 bits form the
                // PID stored as pcrPid.
                sectionHeaderBitArray.skipBits(3);
                state.pcrPid = sectionHeaderBitArray.readBits(13);
                byteArrayInput.readBytes(0, sectionHeaderBitArray.data, 2);
                sectionHeaderBitArray.setPosition(0);
                // The next two bytes hold a 12-bit length after 4 skipped bits; that many bytes of
                // program-level descriptors are skipped.
                sectionHeaderBitArray.skipBits(4);
                byteArrayInput.skipBytes(sectionHeaderBitArray.readBits(12));
                TsSectionPayloadReader payloadReader = state.readerFactory;
                // In mode 2, a sink of type 21 is created only while state.sharedReader is null,
                // and it is shared by every stream of that type. It is initialised here with key
                // 21, so the registration loop below does not initialise it again.
                if (mode == 2 && state.sharedReader == null) {
                    SectionSink sharedReader = payloadReader.createReader(21, new FrameHolder(21, null, 0, null, ImageConstants.DEFAULT_BYTES));
                    state.sharedReader = sharedReader;
                    if (sharedReader != null) {
                        sharedReader.init(buffer, state.output, new FilterConfig(programNumber, 21, 8192));
                    }
                }
                // Both scratch maps are cleared for each section, so only the streams of this
                // section get registered below.
                SparseArray streamPidToSectionSink = (SparseArray) this.items;
                streamPidToSectionSink.clear();
                SparseIntArray streamPidToPid = (SparseIntArray) this.auxiliary;
                streamPidToPid.clear();
                int remaining = byteArrayInput.bytesLeft();
                SparseBooleanArray seenStreams;
                while (true) {
                    seenStreams = state.seenStreams;
                    if (remaining <= 0) {
                        break;
                    }
                    // Each stream entry starts with a five-byte header: an 8-bit stream type, 3
                    // skipped bits, a 13-bit elementary PID, 4 skipped bits and a 12-bit
                    // descriptor length.
                    byteArrayInput.readBytes(0, sectionHeaderBitArray.data, 5);
                    sectionHeaderBitArray.setPosition(0);
                    int streamType = sectionHeaderBitArray.readBits(8);
                    sectionHeaderBitArray.skipBits(3);
                    int elementaryPid = sectionHeaderBitArray.readBits(13);
                    sectionHeaderBitArray.skipBits(4);
                    int infoLength = sectionHeaderBitArray.readBits(12);
                    int position = byteArrayInput.position;
                    int limit = position + infoLength;
                    String language = null;
                    ArrayList entries = null;
                    // Stays -1 when no recognised descriptor is found; it replaces the stream type
                    // only for types 5 and 6 below.
                    int descriptorType = -1;
                    int descriptorFlags = 0;
                    while (byteArrayInput.position < limit) {
                        int tag = byteArrayInput.readUnsignedByte();
                        int length = byteArrayInput.readUnsignedByte();
                        int next = byteArrayInput.position + length;
                        // A descriptor that would run past the stream's descriptor area stops
                        // descriptor parsing for this stream.
                        if (next > limit) {
                            break;
                        }
                        if (tag == 5) {
                            // Registration descriptor format identifier
                            long formatId = byteArrayInput.readUnsignedInt();
                            // The four-byte identifier is compared with fixed values that each map
                            // to a stream type; any other identifier leaves descriptorType
                            // unchanged.
                            if (formatId == 1094921523L) {
                                descriptorType = 129;
                            } else if (formatId == 1161904947L) {
                                descriptorType = 135;
                            } else if (formatId != 1094921524L) {
                                if (formatId == 1212503619L) {
                                    descriptorType = 36;
                                }
                            } else {
                                descriptorType = 172;
                            }
                        } else if (tag == 106) {
                            descriptorType = 129;
                        } else if (tag == 122) {
                            descriptorType = 135;
                        } else if (tag != 127) {
                            if (tag == 123) {
                                descriptorType = 138;
                            } else if (tag == 10) {
                                // Tag 10 yields a three-byte language code, trimmed, followed by
                                // one flags byte.
                                language = byteArrayInput.readString(StandardCharsets.UTF_8, 3).trim();
                                descriptorFlags = byteArrayInput.readUnsignedByte();
                            } else if (tag == 89) {
                                // Tag 89 holds repeated eight-byte records, read until the end of
                                // the descriptor: a three-byte code, one skipped byte and four raw
                                // bytes.
                                entries = new ArrayList();
                                while (byteArrayInput.position < next) {
                                    String trim = byteArrayInput.readString(StandardCharsets.UTF_8, 3).trim();
                                    byteArrayInput.readUnsignedByte();
                                    byte[] bytes = new byte[4];
                                    byteArrayInput.readBytes(0, bytes, 4);
                                    entries.add(new SectionEntry(trim, bytes));
                                }
                                descriptorType = 89;
                            } else if (tag == 111) {
                                descriptorType = 257;
                            }
                        } else {
                            // For tag 127, the first byte acts as a sub-tag that picks the type.
                            int extensionTag = byteArrayInput.readUnsignedByte();
                            if (extensionTag != 21) {
                                if (extensionTag == 14) {
                                    descriptorType = 136;
                                } else if (extensionTag == 33) {
                                    descriptorType = 139;
                                }
                            } else {
                                descriptorType = 172;
                            }
                        }
                        // Skips any unread part of the descriptor, so the next tag starts on its
                        // boundary.
                        byteArrayInput.skipBytes(next - byteArrayInput.position);
                    }
                    // Jumping to limit keeps the next stream entry aligned even when descriptor
                    // parsing stopped early.
                    byteArrayInput.setPosition(limit);
                    // The raw descriptor bytes are copied out, so the holder does not depend on
                    // the input buffer.
                    FrameHolder frameHolder = new FrameHolder(descriptorType, language, descriptorFlags, entries, Arrays.copyOfRange(byteArrayInput.data, position, limit));
                    if (streamType == 6 || streamType == 5) {
                        streamType = descriptorType;
                    }
                    infoLength += 5;
                    // Each entry uses five header bytes plus its descriptors; with 6 descriptor
                    // bytes, remaining drops by 11.
                    remaining -= infoLength;
                    int key;
                    // Mode 2 keys streams by type, so it keeps one stream per type; the other
                    // modes key by elementary PID.
                    if (mode == 2) {
                        key = streamType;
                    } else {
                        key = elementaryPid;
                    }
                    // Keys registered by an earlier section are skipped, so their sinks are not
                    // created again.
                    if (!seenStreams.get(key)) {
                        SectionSink sectionSink = mode == 2 && streamType == 21 ? state.sharedReader : payloadReader.createReader(streamType, frameHolder);
                        // The default of 8192 is above any 13-bit PID (at most 8191), so the first
                        // stream of a type is always stored. A later stream replaces it only if
                        // its PID is lower, so in mode 2 the lowest PID of each type wins.
                        if (mode != 2 || elementaryPid < streamPidToPid.get(key, 8192)) {
                            streamPidToPid.put(key, elementaryPid);
                            streamPidToSectionSink.put(key, sectionSink);
                        }
                    }
                }
                int size = streamPidToPid.size();
                int index = 0;
                SparseArray readers;
                while (true) {
                    readers = state.readers;
                    if (index >= size) {
                        break;
                    }
                    // Registration waits until every entry is read, so mode 2 can pick the winner
                    // for each type first; each key and its PID are marked as seen.
                    int keyAt = streamPidToPid.keyAt(index);
                    int valueAt = streamPidToPid.valueAt(index);
                    seenStreams.put(keyAt, true);
                    state.seenPids.put(valueAt, true);
                    SectionSink sectionSink = (SectionSink) streamPidToSectionSink.valueAt(index);
                    // Stream types with no sink from the factory come back null; they are marked
                    // as seen but get no reader.
                    if (sectionSink != null) {
                        // Sinks are initialised with the program number, their key and 8192; the
                        // shared sink was already initialised when it was created.
                        if (sectionSink != state.sharedReader) {
                            sectionSink.init(buffer, state.output, new FilterConfig(programNumber, keyAt, 8192));
                        }
                        readers.put(valueAt, sectionSink);
                    }
                    index++;
                }
                // Mode 2 finishes on the first parsed section: the end of tracks is signalled
                // once, guarded by tracksEnded, and the pending count is cleared.
                if (mode == 2) {
                    if (!state.tracksEnded) {
                        state.output.endOfStream();
                        state.pendingPmtCount = 0;
                        state.tracksEnded = true;
                        return;
                    }
                    return;
                }
                // The reader stored under the PID held in selectedIndex is removed from the state.
                readers.remove(selectedIndex);
                int pendingPmtCount;
                // Mode 1 needs only this section. Other modes count pendingPmtCount down and
                // signal the end of tracks when it reaches zero; a count of 3 ends after the third
                // section.
                if (mode == 1) {
                    pendingPmtCount = 0;
                } else {
                    pendingPmtCount = state.pendingPmtCount - 1;
                }
                state.pendingPmtCount = pendingPmtCount;
                if (pendingPmtCount == 0) {
                    state.output.endOfStream();
                    state.tracksEnded = true;
                }
                return;
            }
        }
    }

    /**
     * Returns the entry at selectedIndex, or null when the list is null or empty or the index is
     * out of range; the index itself is never changed here.
     */
    public RecordingEntry getCurrent() {
        List<RecordingEntry> list = (List<RecordingEntry>) items;
        if (list == null || list.isEmpty()) {
            return null;
        }
        list = (List<RecordingEntry>) items;
        int i = selectedIndex;
        if (i < 0 || i >= list.size()) {
            return null;
        }
        return ((List<RecordingEntry>) items).get(selectedIndex);
    }

    /**
     * Reformats the entry's start timestamp as HH:mm:ss in the default locale, reusing one
     * formatter kept in auxiliary; if parsing fails, the raw startTime string is returned.
     */
    public String formatStartTime(RecordingEntry recordingEntry) {
        try {
            if (((SimpleDateFormat) auxiliary) == null) {
                auxiliary = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
            }
            return ((SimpleDateFormat) auxiliary).format(DateFormats.timestampFormat().parse(recordingEntry.startTime));
        } catch (Exception e) {
            e.printStackTrace();
            return recordingEntry.startTime;
        }
    }

    /**
     * Returns "HH:mm-HH:mm" for an entry with an end time, such as "14:05-15:30", or the start
     * alone in DateFormats' display format when endTime is null or empty. Any parse failure
     * returns the raw start and end strings joined by a dash.
     */
    public String formatTimeRange(RecordingEntry recordingEntry) {
        try {
            if (((SimpleDateFormat) pending) == null) {
                pending = new SimpleDateFormat("HH:mm", Locale.getDefault());
            }
            SimpleDateFormat simpleDateFormat = (SimpleDateFormat) pending;
            Date parse = DateFormats.timestampFormat().parse(recordingEntry.startTime);
            String str = recordingEntry.endTime;
            if (str == null || str.isEmpty()) {
                return DateFormats.displayFormat().format(parse);
            }
            Date parse2 = DateFormats.timestampFormat().parse(recordingEntry.endTime);
            return simpleDateFormat.format(parse) + "-" + simpleDateFormat.format(parse2);
        } catch (Exception e) {
            synchronized (ErrorLogger.class) {
            }
            return recordingEntry.startTime + "-" + recordingEntry.endTime;
        }
    }

    /**
     * Looks up the id list stored under the given key in items and returns the first id, in list
     * order, that equals the camera id of any Camera2 camera info in auxiliary. Returns null when
     * the key is absent or nothing matches.
     */
    public String findCameraById(String share) {
        if (!((HashMap) items).containsKey(share)) {
            return null;
        }
        for (String nvt : (List<String>) ((HashMap) items).get(share)) {
            ArrayList cameraInfos = (ArrayList) auxiliary;
            int size = cameraInfos.size();
            int i = 0;
            while (i < size) {
                Object cameraInfo = cameraInfos.get(i);
                i++;
                QualityRange implementation = ((QualityRange) cameraInfo).getImplementation();
                android.support.v4.media.session.a_2.f(implementation instanceof Camera2Info, "CameraInfo doesn't contain Camera2 implementation.");
                // Example: ids ["1","0"] with infos for camera ids "0" and "1" return "1", because
                // the outer loop decides the order.
                if (nvt.equals(((Camera2Info) ((Camera2Info) implementation).details.source).cameraId)) {
                    return nvt;
                }
            }
        }
        return null;
    }

    public void loadRecordingsForEvent(Context context, MonitorPanel event, RecordingListener listener) {
        try {
            // Resets the list and selection of the shared instance, then fetches the recordings
            // for the whole local day that contains the event.
            RecordingManager recordingManager = getInstance();
            recordingManager.selectedIndex = 0;
            recordingManager.items = new ArrayList();
            Date eventTime = event.time;
            // Truncate to the start of the day
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(eventTime);
            calendar.set(11, 0);
            calendar.set(12, 0);
            calendar.set(13, 0);
            calendar.set(14, 0);
            calendar.setTimeZone(TimeZone.getDefault());
            Date time = calendar.getTime();
            // The end of the event's day: midnight plus one day minus one millisecond.
            Date endOfDay = new Date(time.getTime() + 86399999L);
            Camera camera = AppComponents.getInstance(context).getCameraStore().findCamera(event.source);
            // If the event's source camera is not in the camera store, the error goes to
            // listener.onError as a localized resource string and nothing is fetched.
            if (camera == null) {
                listener.onError(context.getString(2131886343));
                return;
            }
            ResultCallback callback = new ResultCallback(listener, context, eventTime, camera, 6);
            // The fetch runs on a new thread, so this method returns before any result exists;
            // results reach the listener through the ResultCallback built with mode 6 and the
            // event time.
            new Thread(new FetchTask(this, context, camera, time, endOfDay, callback)).start();
        } catch (Exception e) {
            ErrorLogger.getInstance().logError("recfe", e);
            listener.onError(e.getLocalizedMessage());
        }
    }

    /**
     * Resolves the playback URI for a recording token. A value cached under "cameraName:token"
     * goes to the callback at once; otherwise a TokenRequest(2) is dispatched to a device built
     * from the camera's host, credentials and connection options.
     */
    public void resolveRecordingUri(HostActivity host, Camera camera, String token, ResultCallback callback) {
        try {
            String address = camera.getHost();
            String username = camera.user;
            String password = camera.password;
            OnvifDevice device = new OnvifDevice(address, username, password);
            DeviceOptions options = new DeviceOptions();
            device.options = options;
            options.connectOption = camera.connectOption;
            options.requestOption = camera.requestOption;
            options.sessionOption = camera.sessionOption;
            String cachedUri = (String) ((HashMap) this.cache).get(camera.name + ":" + token);
            if (cachedUri == null) {
                OnvifClient client = new OnvifClient();
                try {
                    ResultCallback replyCallback = new ResultCallback(this, host, camera, token, callback);
                    TokenRequest request = new TokenRequest(2);
                    request.callback = replyCallback;
                    request.token = token;
                    ((ResponseHandler) client.handler).dispatch(device, request);
                } catch (Exception e) {
                    // Dispatch failures are only logged and the callback is not invoked, so the
                    // caller gets no result in that case.
                    ErrorLogger.getInstance().logThrowable("recrepinfo", e, true);
                }
            } else {
                callback.onResult(cachedUri);
            }
        } catch (Exception e) {
            ErrorLogger.getInstance().logThrowable("getrecuri", e, true);
        }
    }

    /**
     * Adds one entry per local day, from date's midnight through date2, each with an empty token
     * and a playback URI built by the camera. It then merges logged events into the list and hands
     * the merged list to the listener. Failures are only logged, and the listener is not called.
     */
    public void findCustomRecordings(Context context, Camera camera, Date date, Date date2, RecordingListener listener) {
        try {
            // Truncate to the start of the day
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            calendar.set(11, 0);
            calendar.set(12, 0);
            calendar.set(13, 0);
            calendar.set(14, 0);
            calendar.setTimeZone(TimeZone.getDefault());
            Date time = calendar.getTime();
            LinkedList linkedList = new LinkedList();
            while (time.getTime() <= date2.getTime()) {
                Date date3 = new Date(time.getTime() + 86399999L);
                RecordingEntry recordingEntry = new RecordingEntry(DateFormats.timestampFormat().format(time), DateFormats.timestampFormat().format(date3), "", true);
                // Every day's URI starts at that day's midnight and ends at that day's end.
                recordingEntry.uri = camera.buildPlaybackUrl(time, date3);
                linkedList.add(recordingEntry);
                time = new Date(time.getTime() + 86400000L);
            }
            ((List) items).addAll(linkedList);
            // The new days were appended to whatever items already held, so a second call without
            // clearing it adds the same days again.
            List merged = mergeAiEvents(context, camera, date, date2, (List) items);
            items = merged;
            listener.onRecordings(merged);
        } catch (Exception e) {
            ErrorLogger.getInstance().logThrowable("findcustomrec", e, true);
        }
    }

    /**
     * Moves the cursor back one entry and returns that entry. At the first entry, or with an empty
     * list, it returns null and leaves selectedIndex unchanged.
     */
    public RecordingEntry previous() {
        List<RecordingEntry> list = (List<RecordingEntry>) items;
        if (list == null || list.isEmpty()) {
            return null;
        }
        int i = selectedIndex;
        if (i <= 0) {
            return null;
        }
        selectedIndex = i - 1;
        return getCurrent();
    }

    /**
     * Moves the cursor forward one entry and returns that entry. At the last entry, or with a null
     * or empty list, it returns null without moving.
     */
    public RecordingEntry next() {
        List<RecordingEntry> list = (List<RecordingEntry>) items;
        if (list == null || list.isEmpty() || selectedIndex >= ((List<RecordingEntry>) items).size() - 1) {
            return null;
        }
        selectedIndex++;
        return getCurrent();
    }

    /**
     * Selects the first entry whose startTime string equals that of the given entry and returns
     * the argument rather than the stored element. Returns null and leaves the cursor unchanged
     * when nothing matches; entries that share a start time cannot be told apart.
     */
    public RecordingEntry selectRecording(RecordingEntry recordingEntry) {
        for (int i = 0; i < ((List) items).size(); i++) {
            if (recordingEntry.startTime.equals(((RecordingEntry) ((List) items).get(i)).startTime)) {
                selectedIndex = i;
                return recordingEntry;
            }
        }
        return null;
    }
}
