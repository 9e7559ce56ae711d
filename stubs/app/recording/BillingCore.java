// Stand-in for an unnamed library base class that BillingBase extends; it adds nothing.
package app.recording;

public abstract class BillingCore {
}
