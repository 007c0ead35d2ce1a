// Stand-in for the voice SDK's tone player (the speaker): keeps the data it was last asked to play.
package voice.encoder;

public class VoicePlayer {

    private static String sPlayed;
    private boolean mStopped = true;

    public void setFreqs(int[] freqs) {
    }

    public void play(String data, int playCount, int muteInterval) {
        sPlayed = data;
        mStopped = false;
    }

    public boolean isStopped() {
        return mStopped;
    }

    public void stop() {
        mStopped = true;
    }

    /** The data of the last play, for the host and tests. */
    public static String lastPlayed() {
        return sPlayed;
    }
}
