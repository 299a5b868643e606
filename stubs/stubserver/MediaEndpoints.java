/*
 * Stand-in for the app's server (which can't be had): the media area. Images that the image viewer
 * and the image loader fetch, each a small 24-bit BMP whose colour follows its id, so two ids give
 * two different pictures. Every byte stays below 0x80, so the picture travels unchanged through
 * the server's text answers. And the audio of the bank's materials' audio accessories: a short
 * 8-bit WAV tone (its samples kept below 0x80 too).
 */
package stubserver;

final class MediaEndpoints {

    private MediaEndpoints() {
    }

    static void register(StubServer s) {
        s.route("GET", "/m/images/{id}.bmp", c -> new StubServer.Text("image/bmp", picture(c.id(0))));
        s.route("GET", "/android/tarzan/hls/{audioId}/raw.mp3", c -> {
            for (com.google.gson.JsonObject material : HomeworkEndpoints.of(c.state).materials.values()) {
                for (com.google.gson.JsonElement accessory : material.getAsJsonArray("accessories")) {
                    com.google.gson.JsonObject audio = accessory.getAsJsonObject();
                    if (audio.get("type").getAsInt() == 185 && audio.get("audioId").getAsString().equals(String.valueOf(c.id(0)))) {
                        return new StubServer.Text("audio/wav", tone());
                    }
                }
            }
            throw new StubServer.HttpError(404, "no audio " + c.id(0));
        });
    }

    /**
     * A WAV file of about two seconds: mono, 8000 samples a second, 8 bits, a square tone; 16128
     * samples (0x3f00), so that every byte of the sizes stays below 0x80.
     */
    static String tone() {
        int samples = 0x3f00;
        StringBuilder wav = new StringBuilder("RIFF");
        le(wav, 36 + samples, 4);
        wav.append("WAVEfmt ");
        le(wav, 16, 4);
        le(wav, 1, 2);
        le(wav, 1, 2);
        le(wav, 8000, 4);
        le(wav, 8000, 4);
        le(wav, 1, 2);
        le(wav, 8, 2);
        wav.append("data");
        le(wav, samples, 4);
        for (int i = 0; i < samples; i++) {
            wav.append((char) ((i / 10) % 2 == 0 ? 0x20 : 0x60));
        }
        return wav.toString();
    }

    /** A 4 by 4 picture: blue, green and red each taken from the id's bits. */
    static String picture(int id) {
        int width = 4;
        int height = 4;
        int rowSize = width * 3;
        StringBuilder bmp = new StringBuilder();
        bmp.append("BM");
        le(bmp, 54 + rowSize * height, 4);
        le(bmp, 0, 4);
        le(bmp, 54, 4);
        le(bmp, 40, 4);
        le(bmp, width, 4);
        le(bmp, height, 4);
        le(bmp, 1, 2);
        le(bmp, 24, 2);
        le(bmp, 0, 4);
        le(bmp, rowSize * height, 4);
        le(bmp, 0, 16);
        char blue = (char) ((id * 37) & 0x7f);
        char green = (char) ((id * 59) & 0x7f);
        char red = (char) ((id * 83) & 0x7f);
        for (int i = 0; i < width * height; i++) {
            bmp.append(blue).append(green).append(red);
        }
        return bmp.toString();
    }

    private static void le(StringBuilder out, int value, int bytes) {
        for (int i = 0; i < bytes; i++) {
            out.append((char) (i < 4 ? (value >> (8 * i)) & 0xff : 0));
        }
    }
}
