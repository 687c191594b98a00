// Stand-in for the Midi offer-wall SDK's listener type (no callbacks are called offline).
package d.a.a.a;

public interface g {
}
