/*
 * Contract that reduces three int inputs to one int.
 */
package app.imaging;

public interface ChannelCombiner {

    int combine(int r, int g, int b);
}
