/*
 * Static helpers with no state of their own, shared by camera configuration, media and JSON code.
 * Most config accessors forward to the object returned by getConfig() or read a UseCaseConfig
 * option with a fixed default. mergeConfigs and mergeOption lay one option set over another,
 * merging resolution specs field by field. The rest build strings, map HTTP method names and small
 * integer codes to numbers or names, and test mode bits derived from CameraModes.indexOf.
 */
package app.camera;

import app.camera4.CameraModes;
import app.recording.CameraDeviceWrapper;
import app.recording.ConfigOption;
import app.recording.ConfigOptions;
import app.recording.DynamicRangeOptions;
import app.recording.ImageOutputOptions;
import app.recording.ImmutableConfig;
import app.recording.MutableConfig;
import app.recording.ReadableConfig;
import app.recording.UseCaseConfig;
import app.recording.UseCaseType;

import extractor.TrackOutput;

import discovery.StorageManager;

import android.util.Range;

import androidx.camera.core.internal.compat.quirk.SurfaceProcessingQuirk;

import parsing.ParsableByteArray;

import targets.TargetOptions;

import onvif.Namespace;

import json.JsonReader;
import json.JsonWriter;

import json.adapters.ObjectAdapter;
import json.adapters.PrimitiveAdapter;

import resolution.Kind;
import resolution.Mode;
import resolution.Spec;

import java.util.ArrayList;
import java.util.Objects;
import java.util.Set;

import capture.DynamicRange;

public abstract class LogFormat {
  /**
   * Plain concatenation, so a null argument appears as the text "null".
   */
  public static String concat3(String first, String second, String third) {
    return first + second + third;
  }

  /**
   * Unlike concat3, a null first argument throws NullPointerException from the StringBuilder
   * constructor, while a null second or third argument becomes "null".
   */
  public static String joinStrings(String first, String second, String third) {
    return new StringBuilder(first).append(second).append(third).toString();
  }

  /**
   * Forwards to the config behind cameraOptions, as do the other ReadableConfig helpers here.
   */
  public static void removeOption(ReadableConfig cameraOptions, DispatchAdapter option) {
    cameraOptions.getConfig().removeOption(option);
  }

  public static void startTask(TrackOutput trackOutput, ParsableByteArray input, int bytesToRead) {
    trackOutput.sampleData(input, bytesToRead, 0);
  }

  public static String concat2(String first, String second) {
    return first + second;
  }

  /**
   * Returns the whole builder content, including whatever it held before, not only the appended
   * part; a null value is appended as "null".
   */
  public static String appendAndBuild(StringBuilder builder, Object value, String suffix) {
    builder.append(value);
    builder.append(suffix);
    return builder.toString();
  }

  /**
   * Returns the unfinished builder so callers can keep appending.
   */
  public static StringBuilder builderWithInt(int value, String prefix, String suffix) {
    return new StringBuilder(prefix).append(value).append(suffix);
  }

  public static StringBuilder builderOf(String first, String second) {
    return new StringBuilder().append(first).append(second);
  }

  public static Object insertOption(ReadableConfig cameraOptions, ConfigOption option, CameraDeviceWrapper priority) {
    return cameraOptions.getConfig().insertOption(option, priority);
  }

  public static boolean containsOption(ReadableConfig cameraOptions, ConfigOption option) {
    return cameraOptions.getConfig().containsOption(option);
  }

  /**
   * Example: if CameraModes.indexOf returns 2, bitFor gives 4, so modeSupport 6 tests true and 5
   * tests false.
   */
  public static final boolean hasBit(int modeOrdinal, int modeSupport) {
    return (bitFor(modeOrdinal) & modeSupport) != 0;
  }

  /**
   * Java keeps only the low five bits of an int shift count, so an index of 32 yields bit 1 again.
   */
  public static final int bitFor(int modeOrdinal) {
    return 1 << CameraModes.indexOf(modeOrdinal);
  }

  /**
   * Leaves the object open with a pending name; the caller must write the value and close the
   * object.
   */
  public static void writeAttributeElement(JsonWriter jsonWriter, String str, String str2, String name) {
    jsonWriter.beginObject();
    jsonWriter.attribute(str, str2);
    jsonWriter.name(name);
  }

  /**
   * The name is written to jsonWriter and the value through elementWriter, using the same
   * ObjectAdapter construction parseElement uses to read it back.
   */
  public static void writeNamedElement(JsonWriter jsonWriter, String name, PrimitiveAdapter adapter,
      String element, JsonWriter elementWriter) {
    jsonWriter.name(name);
    new ObjectAdapter(adapter, 1).serialize(element, elementWriter);
  }

  public static Object parseElement(PrimitiveAdapter adapter, JsonReader reader) {
    return new ObjectAdapter(adapter, 1).deserialize(reader);
  }

  public static UseCaseType getOutputConfig(UseCaseConfig option) {
    return (UseCaseType) option.get(UseCaseConfig.USE_CASE_TYPE);
  }

  /**
   * DynamicRange.DEFAULT applies when the option is unset; requireNonNull then rejects an
   * explicitly stored null.
   */
  public static DynamicRange getDynamicRange(UseCaseConfig option) {
    DynamicRange dynamicRange = (DynamicRange) option.getOrDefault(
        DynamicRangeOptions.DYNAMIC_RANGE,
        DynamicRange.DEFAULT
    );
    Objects.requireNonNull(dynamicRange);
    return dynamicRange;
  }

  public static CameraDeviceWrapper getOptionPriority(ReadableConfig cameraOptions, ConfigOption option) {
    return cameraOptions.getConfig().getOptionPriority(option);
  }

  public static String getTargetName(UseCaseConfig option) {
    return (String) option.get(TargetOptions.TARGET_NAME);
  }

  /**
   * Unlike getTargetName, an unset name yields defaultValue.
   */
  public static String getTargetNameOr(UseCaseConfig option, String defaultValue) {
    return (String) option.getOrDefault(TargetOptions.TARGET_NAME, defaultValue);
  }

  /**
   * 1 maps to "UPTIME", 2 to "REALTIME", and any other value to the four-letter string "null", not
   * a null reference.
   */
  public static String timeBaseName(int i) {
    return i != 1 ?
        i != 2 ?
            "null"
            : "REALTIME"
        : "UPTIME";
  }

  /**
   * These option readers fall back to 0, false or the given range when the option is unset;
   * unboxing a stored null would throw NullPointerException.
   */
  public static int getIntOption(UseCaseConfig option) {
    return (Integer) option.getOrDefault(UseCaseConfig.INT_OPTION, 0);
  }

  public static int getMirrorMode(UseCaseConfig option) {
    return (Integer) option.getOrDefault(UseCaseConfig.MIRROR_MODE_OPTION, 0);
  }

  public static boolean isFlagEnabled(UseCaseConfig option) {
    return (Boolean) option.getOrDefault(UseCaseConfig.FLAG_OPTION, false);
  }

  public static boolean isFlagEnabledAlt(UseCaseConfig option) {
    return (Boolean) option.getOrDefault(UseCaseConfig.FLAG_ALT_OPTION, false);
  }

  public static Range getRangeOption(UseCaseConfig option, Range defaultRange) {
    return (Range) option.getOrDefault(UseCaseConfig.RANGE_OPTION, defaultRange);
  }

  public static int getRotationOption(UseCaseConfig option) {
    return (Integer) option.getOrDefault(UseCaseConfig.ROTATION_OPTION, 0);
  }

  /**
   * Maps 1 to 17 onto status names in order, 1 being "OK" and 17 "UNAUTHENTICATED"; any other
   * value reaches throw null, which raises NullPointerException.
   */
  public static String grpcStatusName(int i) {
    switch (i) {
      default:
        throw null;
      case 1:
        return "OK";
      case 2:
        return "CANCELLED";
      case 3:
        return "UNKNOWN";
      case 4:
        return "INVALID_ARGUMENT";
      case 5:
        return "DEADLINE_EXCEEDED";
      case 6:
        return "NOT_FOUND";
      case 7:
        return "ALREADY_EXISTS";
      case 8:
        return "PERMISSION_DENIED";
      case 9:
        return "RESOURCE_EXHAUSTED";
      case 10:
        return "FAILED_PRECONDITION";
      case 11:
        return "ABORTED";
      case 12:
        return "OUT_OF_RANGE";
      case 13:
        return "UNIMPLEMENTED";
      case 14:
        return "INTERNAL";
      case 15:
        return "UNAVAILABLE";
      case 16:
        return "DATA_LOSS";
      case 17:
        return "UNAUTHENTICATED";
    }
  }

  public static Set getOptionKeys(ReadableConfig cameraOptions) {
    return cameraOptions.getConfig().getOptionKeys();
  }

  public static Object getOptionValue(ReadableConfig cameraOptions, ConfigOption option) {
    return cameraOptions.getConfig().getValue(option);
  }

  /**
   * Only reads: returns the stored value, or defaultValue when unset; nothing is written.
   */
  public static Object setOptionValue(ReadableConfig cameraOptions, ConfigOption option, Object defaultValue) {
    return cameraOptions.getConfig().getValueOr(option, defaultValue);
  }

  /**
   * Any non-null argument throws ClassCastException; only null passes.
   */
  public static void requireNull(Object obj) {
      if (obj != null) {
          throw new ClassCastException();
      }
  }

  /**
   * Both null gives the shared empty config. Otherwise the base is copied, each option of the
   * extended config is laid over the copy, and an immutable snapshot is returned, so the extended
   * config wins on every option it sets.
   */
  public static ImmutableConfig mergeConfigs(ConfigOptions extendedConfig, ConfigOptions baseConfig) {
    if (extendedConfig == null && baseConfig == null) {
      return ImmutableConfig.EMPTY;
    }
    MutableConfig mergedConfig;
    if (baseConfig != null) {
      mergedConfig = MutableConfig.from(baseConfig);
    } else {
      mergedConfig = MutableConfig.create();
    }
    // With a null extended config the result holds just the base options.
    if (extendedConfig != null) {
      for (ConfigOption option : (Set<ConfigOption>) extendedConfig.getOptionKeys()) {
        mergeOption(mergedConfig, baseConfig, extendedConfig, option);
      }
    }
    return ImmutableConfig.from(mergedConfig);
  }

  /**
   * The resolution spec is stored with the extended priority: kind and mode fall back to the base
   * when null, setting when 0. Example: extended {null, M, 0} over base {K, N, 5} gives {K, M, 5}.
   * Without an extended spec the base spec is stored unchanged, even if it is null. Every other
   * option is copied with its extended priority and value.
   */
  public static void mergeOption(MutableConfig mergedConfig, ConfigOptions baseConfig, ConfigOptions extendedConfig, ConfigOption option) {
    if (Objects.equals(option, ImageOutputOptions.RESOLUTION_SPEC)) {
      Spec extendedSpec = (Spec) extendedConfig.getValueOr(option, null);
      Spec baseSpec = baseConfig == null ? null : (Spec) baseConfig.getValueOr(option, null);
      CameraDeviceWrapper priority = extendedConfig.getOptionPriority(option);
      if (extendedSpec != null) {
        if (baseSpec != null) {
          // Parts left unset in the extended spec are taken from the base spec
          Kind kind = extendedSpec.kind == null ? baseSpec.kind : extendedSpec.kind;
          Mode mode = extendedSpec.mode == null ? baseSpec.mode : extendedSpec.mode;
          int setting = extendedSpec.setting == 0 ? baseSpec.setting : extendedSpec.setting;
          baseSpec = new Spec(kind, mode, setting);
          extendedSpec = baseSpec;
        }
      } else {
        extendedSpec = baseSpec;
      }
      mergedConfig.putOption(option, priority, extendedSpec);
      return;
    }
    mergedConfig.putOption(option, extendedConfig.getOptionPriority(option), extendedConfig.getValue(option));
  }

  /**
   * True as soon as any registered SurfaceProcessingQuirk returns true from a(); no instances
   * means false.
   */
  public static boolean hasSurfaceProcessingQuirk(StorageManager quirks) {
    ArrayList list = quirks.findAllInstances(SurfaceProcessingQuirk.class);
    int size = list.size();
    int i = 0;
    while (i < size) {
      Object quirk = list.get(i);
      i++;
      if (((SurfaceProcessingQuirk) quirk).a()) {
        return true;
      }
    }
    return false;
  }

  public static Set getOptionSet(ReadableConfig cameraOptions, ConfigOption option) {
    return cameraOptions.getConfig().getOptionSet(option);
  }

  /**
   * Example: ("w=", 4, ", h=", 3, ";") gives "w=4, h=3;".
   */
  public static String formatFields(String str, int i, String str2, int i2, String str3) {
    return new StringBuilder(str).append(i).append(str2).append(i2).append(str3).toString();
  }

  /**
   * Exact, case-sensitive match against 16 method names, numbered 1 to 16 in the order tested:
   * "GET" is 1, "PATCH" 9, "UNLOCK" 16. Null throws NullPointerException, and any other name,
   * including "get", throws IllegalArgumentException.
   */
  public static int parseHttpMethod(String name) {
    if (name == null) {
        throw new NullPointerException("Name is null");
    } else {
        if (name.equals("GET")) {
            return 1;
        } else {
            if (name.equals("PUT")) {
                return 2;
            } else {
                if (name.equals("POST")) {
                    return 3;
                } else {
                    if (name.equals("DELETE")) {
                        return 4;
                    } else {
                        if (name.equals("HEAD")) {
                            return 5;
                        } else {
                            if (name.equals("OPTIONS")) {
                                return 6;
                            } else {
                                if (name.equals("TRACE")) {
                                    return 7;
                                } else {
                                    if (name.equals("CONNECT")) {
                                        return 8;
                                    } else {
                                        if (name.equals("PATCH")) {
                                            return 9;
                                        } else {
                                            if (name.equals("PROPFIND")) {
                                                return 10;
                                            } else {
                                                if (name.equals("PROPPATCH")) {
                                                    return 11;
                                                } else {
                                                    if (name.equals("MKCOL")) {
                                                        return 12;
                                                    } else {
                                                        if (name.equals("MOVE")) {
                                                            return 13;
                                                        } else {
                                                            if (name.equals("COPY")) {
                                                                return 14;
                                                            } else {
                                                                if (name.equals("LOCK")) {
                                                                    return 15;
                                                                } else if (name.equals("UNLOCK")) {
                                                                    return 16;
                                                                } else {
                                                                    throw new IllegalArgumentException("No enum constant fi.iki.elonen.NanoHTTPD.Method." + name);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
  }

  /**
   * Folds null and unknown names into 0, a value no known method uses, so callers can test for 0
   * instead of catching.
   */
  public static int parseHttpMethodOrZero(String name) {
    if (name == null) {
      return 0;
    }
    try {
      return parseHttpMethod(name);
    } catch (IllegalArgumentException e) {
      return 0;
    }
  }

  /**
   * Looks up by the position CameraModes.indexOf gives for i, not by i itself.
   */
  public static final Namespace getNamespaceKey(int i) {
    return (Namespace) Namespace.NAMESPACES.get(CameraModes.indexOf(i));
  }

  /**
   * 1 gives the empty string; 2 and 3 give the ONVIF device service namespace, 4 to 6 media, 7
   * events, 8 recording, 9 search, 10 replay, and 11 PTZ, the only one under ver20. Any other
   * value throws NullPointerException through throw null.
   */
  public static String getOnvifNamespace(int i) {
    switch (i) {
      case 1:
       return "";
      case 2:
      case 3:
        return "http://www.onvif.org/ver10/device/wsdl";
      case 4:
      case 5:
      case 6:
        return "http://www.onvif.org/ver10/media/wsdl";
      case 7:
        return "http://www.onvif.org/ver10/events/wsdl";
      case 8:
        return "http://www.onvif.org/ver10/recording/wsdl";
      case 9:
        return "http://www.onvif.org/ver10/search/wsdl";
      case 10:
        return "http://www.onvif.org/ver10/replay/wsdl";
      case 11:
        return "http://www.onvif.org/ver20/ptz/wsdl";
      default:
        throw null;
    }
  }
}
