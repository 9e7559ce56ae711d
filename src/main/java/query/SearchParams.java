/*
 * Six untyped mutable fields, null until assigned; nothing here checks the order of the date
 * range.
 */
package query;

/**
 * The ONVIF FindRecordings request's context: the result collector, the sender, the date range,
 * the Android context and the controller that gets the recordings.
 */
public final class SearchParams {
    public Object engine;
    public Object dispatcher;
    public Object start;
    public Object end;
    public Object context;
    public Object recording;
}
