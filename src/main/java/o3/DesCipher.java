/*
 * Encrypts data with a table-driven 16-round Feistel cipher over 8-byte blocks, and Base64-encodes
 * the results for strings. Each public entry point first sets encryptMode and builds the 128-byte
 * round-key schedule into subkeys. The schedule comes from a fixed seed string or from a
 * resource's package name. The entry point then feeds 8-byte blocks through processBlock.
 * processBlock splits each block into two 32-bit halves with the mask tables (through packWord),
 * mixes them against the spBox tables and subkeys, and reassembles eight bytes with the permBox
 * tables. subkeys and encryptMode are shared instance state that every entry point overwrites, so
 * the key must be built before any block is processed.
 */
package o3;

import android.content.Context;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Every lookup table is an instance field filled by the constructor, so each instance allocates
 * its own copies. subkeys and encryptMode are plain mutable fields rewritten by each public entry
 * point without synchronization, so one instance should not run two entry points at the same time.
 */
public final class DesCipher
{
    /**
     * Chooses the switch branch in processBlock and packWord: 0 takes case 0 and any other value
     * takes the default branch. Only the int constructor assigns it; otherwise it keeps the
     * default of 0.
     */
    public int mode;
    /**
     * Each spBox table has 64 entries indexed by a 6-bit value from 0 to 63. Per round,
     * processBlock XORs one entry from each of spBox1, spBox2, spBox4, spBox6, spBox7 and spBox8.
     * spBox3 and spBox5 are read only by initBuiltinKey and initResourceKey, as offsets when
     * picking key bytes from the seed.
     */
    public final int[] spBox1;
    public final int[] spBox2;
    public final int[] spBox3;
    public final int[] spBox4;
    public final int[] spBox5;
    public final int[] spBox6;
    public final int[] spBox7;
    public final int[] spBox8;
    /**
     * Each permBox table maps a nibble (0 to 15) to a word whose four set bits sit in four
     * different bytes. ORing eight lookups rebuilds one 32-bit output word. The tables come in
     * equal pairs (1 and 2, 3 and 4, and so on), but processBlock indexes the two members of a
     * pair with different nibbles.
     */
    public final int[] permBox1;
    public final int[] permBox2;
    public final int[] permBox3;
    public final int[] permBox4;
    public final int[] permBox5;
    public final int[] permBox6;
    public final int[] permBox7;
    public final int[] permBox8;
    public final int[] permBox9;
    public final int[] permBox10;
    public final int[] permBox11;
    public final int[] permBox12;
    public final int[] permBox13;
    public final int[] permBox14;
    public final int[] permBox15;
    public final int[] permBox16;
    /**
     * Each mask table maps a nibble to a word with at most two bits set. Odd-numbered tables react
     * only to bits 0 and 2 of the nibble, even-numbered ones only to bits 1 and 3. packWord ORs
     * the odd tables and processBlock ORs the even ones, so the 64 input bits split into two
     * 32-bit halves with no bit used twice.
     */
    public final int[] maskTable1;
    public final int[] maskTable2;
    public final int[] maskTable3;
    public final int[] maskTable4;
    public final int[] maskTable5;
    public final int[] maskTable6;
    public final int[] maskTable7;
    public final int[] maskTable8;
    public final int[] maskTable9;
    public final int[] maskTable10;
    public final int[] maskTable11;
    public final int[] maskTable12;
    public final int[] maskTable13;
    public final int[] maskTable14;
    public final int[] maskTable15;
    public final int[] maskTable16;
    public final int[] maskTable17;
    public final int[] maskTable18;
    public final int[] maskTable19;
    public final int[] maskTable20;
    public final int[] maskTable21;
    public final int[] maskTable22;
    public final int[] maskTable23;
    public final int[] maskTable24;
    public final int[] maskTable25;
    public final int[] maskTable26;
    public final int[] maskTable27;
    public final int[] maskTable28;
    public final int[] maskTable29;
    public final int[] maskTable30;
    public final int[] maskTable31;
    public final int[] maskTable32;
    /**
     * Holds 128 bytes, eight per round for 16 rounds. Each byte only ever receives bits 0x01 to
     * 0x20, so its value stays in 0..63 and XORing it into a 6-bit spBox index keeps the index in
     * range. It is null until a key initializer runs, and processBlock reads it without a check,
     * so it throws NullPointerException if called first.
     */
    public byte[] subkeys;
    /**
     * When true, processBlock reads the schedule from offset 120 down to 0; when false, from 0 up
     * to 120. Each public entry point sets it before deriving the key, so its value always matches
     * the call in progress.
     */
    public boolean encryptMode;

    /**
     * Delegates to the boolean constructor first, because that constructor assigns all the final
     * table arrays. Only after that does it store mode, replacing the default 0.
     */
    public DesCipher(int mode)
    {
        this(false);
        this.mode = mode;
    }

    /**
     * Assigns every final table, then leaves the key state empty. Whatever the argument, mode
     * stays at 0 when this constructor is called directly.
     */
    public DesCipher(boolean mode)
    {
        // Eight rows of eight make 64 entries. Entry i is chosen when the low six bits of the
        // rotated right half, XORed with subkey byte 0 of the round, equal i.
        this.spBox1 = new int[] { 4260096, 65536, 1077936128, 1078001920, 4194304, 1073807616, 1073807360, 1077936128,
                1073807616, 4260096, 4259840, 1073742080, 1077936384, 4194304, 0, 1073807360,
                65536, 1073741824, 4194560, 65792, 1078001920, 4259840, 1073742080, 4194560,
                1073741824, 256, 65792, 1078001664, 256, 1077936384, 1078001664, 0,
                0, 1078001920, 4194560, 1073807360, 4260096, 65536, 1073742080, 4194560,
                1078001664, 256, 65792, 1077936128, 1073807616, 1073741824, 1077936128, 4259840,
                1078001920, 65792, 4259840, 1077936384, 4194304, 1073742080, 1073807360, 0,
                65536, 4194304, 1077936384, 4260096, 1073741824, 1078001664, 256, 1073807616 };
        // Indexed by bits 4 to 9 of the rotated right half XORed with subkey byte 1, so its window
        // shares bits 4 and 5 with spBox1's window.
        this.spBox2 = new int[] { 134352898, 0, 135168, 134348800, 134217730, 4098, 134221824, 135168,
                4096, 134348802, 2, 134221824, 131074, 134352896, 134348800, 2,
                131072, 134221826, 134348802, 4096, 135170, 134217728, 0, 131074,
                134221826, 135170, 134352896, 134217730, 134217728, 131072, 4098, 134352898,
                131074, 134352896, 134221824, 135170, 134352898, 131074, 134217730, 0,
                134217728, 4098, 131072, 134348802, 4096, 134217728, 135170, 134221826,
                134352896, 4096, 0, 134217730, 2, 134352898, 135168, 134348800,
                134348802, 131072, 4098, 134221824, 134221826, 2, 134348800, 135168 };
        // Worked use in the key initializers: for i = 0 they read index (0*31+7)%64 = 7, which
        // holds 32800. Every entry is positive and below 2^30, so the key-position sums built from
        // it never turn negative.
        this.spBox3 = new int[] { 545259520, 8421408, 32, 545259552, 536903680, 8388608, 545259552, 32800,
                8388640, 32768, 8421376, 536870912, 545292320, 536870944, 536870912, 545292288,
                0, 536903680, 8421408, 32, 536870944, 545292320, 32768, 545259520,
                545292288, 8388640, 536903712, 8421376, 32800, 0, 8388608, 536903712,
                8421408, 32, 536870912, 32768, 536870944, 536903680, 8421376, 545259552,
                0, 8421408, 32800, 545292288, 536903680, 8388608, 545292320, 536870912,
                536903712, 545259520, 8388608, 545292320, 32768, 8388640, 545259552, 32800,
                8388640, 0, 545292288, 536870944, 545259520, 536903712, 32, 8421376 };
        // Indexed by bits 12 to 17 of the rotated right half XORed with subkey byte 3.
        this.spBox4 = new int[] { 524801, 33554944, 1, 34079233, 0, 34078720, 33554945, 524289,
                34079232, 33554433, 33554432, 513, 33554433, 524801, 524288, 33554432,
                34078721, 524800, 512, 1, 524800, 33554945, 34078720, 512,
                513, 0, 524289, 34079232, 33554944, 34078721, 34079233, 524288,
                34078721, 513, 524288, 33554433, 524800, 33554944, 1, 34078720,
                33554945, 0, 512, 524289, 0, 34078721, 34079232, 512,
                33554432, 34079233, 524801, 524288, 34079233, 1, 33554944, 524801,
                524289, 524800, 34078720, 33554945, 513, 33554432, 33554433, 34079232 };
        // Read by the key initializers at index (i*5+1)%64: i = 0 reads index 1 (8192) and i = 1
        // reads index 6 (8324). All entries are positive, so adding them keeps the position sum
        // non-negative.
        this.spBox5 = new int[] { 16777216, 8192, 128, 16785540, 16785412, 16777344, 8324, 16785408,
                8192, 4, 16777220, 8320, 16777348, 16785412, 16785536, 0,
                8320, 16777216, 8196, 132, 16777344, 8324, 0, 16777220,
                4, 16777348, 16785540, 8196, 16785408, 128, 132, 16785536,
                16785536, 16777348, 8196, 16785408, 8192, 4, 16777220, 16777344,
                16777216, 8320, 16785540, 0, 8324, 16777216, 128, 8196,
                16777348, 128, 0, 16785540, 16785412, 16785536, 132, 8192,
                8320, 16785412, 16777344, 132, 4, 8324, 16785408, 16777220 };
        // Indexed by bits 20 to 25 of the rotated right half XORed with subkey byte 5.
        this.spBox6 = new int[] { 268435464, 262152, 0, 268698624, 262152, 1024, 268436488, 262144,
                1032, 268698632, 263168, 268435456, 268436480, 268435464, 268697600, 263176,
                262144, 268436488, 268697608, 0, 1024, 8, 268698624, 268697608,
                268698632, 268697600, 268435456, 1032, 8, 263168, 263176, 268436480,
                1032, 268435456, 268436480, 263176, 268698624, 262152, 0, 268436480,
                268435456, 1024, 268697608, 262144, 262152, 268698632, 263168, 8,
                268698632, 263168, 262144, 268436488, 268435464, 268697600, 263176, 0,
                1024, 268435464, 268436488, 268698624, 268697600, 1032, 8, 268697608 };
        // Indexed by bits 24 to 29 of the rotated right half XORed with subkey byte 6. Entries
        // with bit 31 set print as negative ints such as -2145386496, but XOR treats them only as
        // bit patterns.
        this.spBox7 = new int[] { 2048, 64, 2097216, -2145386496, -2145384384, -2147481600, 2112, 0,
                2097152, -2145386432, -2147483584, 2099200, 0x80000000, 2099264, 2099200, -2147483584,
                -2145386432, 2048, -2147481600, -2145384384, 0, 2097216, -2145386496, 2112,
                -2145384448, -2147481536, 2099264, 0x80000000, -2147481536, -2145384448, 64, 2097152,
                -2147481536, 2099200, -2145384448, -2147483584, 2048, 64, 2097152, -2145384448,
                -2145386432, -2147481536, 2112, 0, 64, -2145386496, 0x80000000, 2097216,
                0, -2145386432, 2097216, 2112, -2147483584, 2048, -2145384384, 2097152,
                2099264, 0x80000000, -2147481600, -2145384384, -2145386496, 2099264, 2099200, -2147481600 };
        // Indexed by a group that wraps around the word: bit 0 of the unrotated right half becomes
        // the index's top bit, above bits 27 to 31, and that group is then XORed with subkey byte
        // 7.
        this.spBox8 = new int[] { 68157456, 68173824, 16400, 0, 67125248, 1048592, 68157440, 68173840,
                16, 67108864, 1064960, 16400, 1064976, 67125264, 67108880, 68157440,
                16384, 1064976, 1048592, 67125248, 68173840, 67108880, 0, 1064960,
                67108864, 1048576, 67125264, 68157456, 1048576, 16384, 68173824, 16,
                1048576, 16384, 67108880, 68173840, 16400, 67108864, 0, 1064960,
                68157456, 67125264, 67125248, 1048592, 68173824, 16, 1048592, 67125248,
                68173840, 1048576, 68157440, 67108880, 1064960, 16400, 67125264, 68157440,
                16, 68173824, 1064976, 0, 67108864, 68157456, 16384, 1064976 };
        // Indexed by bits 0 to 3 of right. Index 1 gives 0x40000000, 2 gives 0x00400000, 4 gives
        // 0x00004000 and 8 gives 0x00000040, so each nibble bit lands at bit 6 of a different byte
        // of high.
        this.permBox1 = new int[] { 0, 1073741824, 4194304, 1077936128, 16384, 1073758208, 4210688, 1077952512,
                64, 1073741888, 4194368, 1077936192, 16448, 1073758272, 4210752, 1077952576 };
        // Same contents as permBox1, but indexed by bits 4 to 7 of right and ORed into low instead
        // of high.
        this.permBox2 = new int[] { 0, 1073741824, 4194304, 1077936128, 16384, 1073758208, 4210688, 1077952512,
                64, 1073741888, 4194368, 1077936192, 16448, 1073758272, 4210752, 1077952576 };
        // Like permBox1 but two bit places lower: index 1 gives 0x10000000, so bits 8 to 11 of
        // right land at bit 4 of each byte.
        this.permBox3 = new int[] { 0, 268435456, 1048576, 269484032, 4096, 268439552, 1052672, 269488128,
                16, 268435472, 1048592, 269484048, 4112, 268439568, 1052688, 269488144 };
        this.permBox4 = new int[] { 0, 268435456, 1048576, 269484032, 4096, 268439552, 1052672, 269488128,
                16, 268435472, 1048592, 269484048, 4112, 268439568, 1052688, 269488144 };
        // Two places lower again: index 1 gives 0x04000000, placing bits 16 to 19 of right at bit
        // 2 of each byte.
        this.permBox5 = new int[] { 0, 67108864, 262144, 67371008, 1024, 67109888, 263168, 67372032,
                4, 67108868, 262148, 67371012, 1028, 67109892, 263172, 67372036 };
        this.permBox6 = new int[] { 0, 67108864, 262144, 67371008, 1024, 67109888, 263168, 67372032,
                4, 67108868, 262148, 67371012, 1028, 67109892, 263172, 67372036 };
        // Index 1 gives 0x01000000, placing the top nibble of right at bit 0 of each byte. With
        // the boxes above, right fills bits 6, 4, 2 and 0 of every output byte.
        this.permBox7 = new int[] { 0, 16777216, 65536, 16842752, 256, 16777472, 65792, 16843008,
                1, 16777217, 65537, 16842753, 257, 16777473, 65793, 16843009 };
        this.permBox8 = new int[] { 0, 16777216, 65536, 16842752, 256, 16777472, 65792, 16843008,
                1, 16777217, 65537, 16842753, 257, 16777473, 65793, 16843009 };
        // Starts the left half's boxes. Index 1 gives 0x80000000, so left's nibbles land one place
        // above right's, at bit 7, and left fills the odd bit positions 7, 5, 3 and 1.
        this.permBox9 = new int[] { 0, 0x80000000, 8388608, -2139095040, 32768, -2147450880, 8421376, -2139062272,
                128, -2147483520, 8388736, -2139094912, 32896, -2147450752, 8421504, -2139062144 };
        this.permBox10 = new int[] { 0, 0x80000000, 8388608, -2139095040, 32768, -2147450880, 8421376, -2139062272,
                128, -2147483520, 8388736, -2139094912, 32896, -2147450752, 8421504, -2139062144 };
        // Index 1 gives 0x20000000, placing bits 8 to 11 of left at bit 5 of each byte.
        this.permBox11 = new int[] { 0, 536870912, 2097152, 538968064, 8192, 536879104, 2105344, 538976256,
                32, 536870944, 2097184, 538968096, 8224, 536879136, 2105376, 538976288 };
        this.permBox12 = new int[] { 0, 536870912, 2097152, 538968064, 8192, 536879104, 2105344, 538976256,
                32, 536870944, 2097184, 538968096, 8224, 536879136, 2105376, 538976288 };
        // Index 1 gives 0x08000000, placing bits 16 to 19 of left at bit 3 of each byte.
        this.permBox13 = new int[] { 0, 134217728, 524288, 134742016, 2048, 134219776, 526336, 134744064,
                8, 134217736, 524296, 134742024, 2056, 134219784, 526344, 134744072 };
        this.permBox14 = new int[] { 0, 134217728, 524288, 134742016, 2048, 134219776, 526336, 134744064,
                8, 134217736, 524296, 134742024, 2056, 134219784, 526344, 134744072 };
        // Index 1 gives 0x02000000, placing the top nibble of left at bit 1 of each byte.
        this.permBox15 = new int[] { 0, 33554432, 131072, 33685504, 512, 33554944, 131584, 33686016,
                2, 33554434, 131074, 33685506, 514, 33554946, 131586, 33686018 };
        this.permBox16 = new int[] { 0, 33554432, 131072, 33685504, 512, 33554944, 131584, 33686016,
                2, 33554434, 131074, 33685506, 514, 33554946, 131586, 33686018 };
        // Used by packWord for the high nibble of byte 0. Nibble bit 0 gives 0x8000 and nibble bit
        // 2 gives 0x80, both bit 7 of a byte.
        this.maskTable1 = new int[] { 0, 32768, 0, 32768, 128, 32896, 128, 32896,
                0, 32768, 0, 32768, 128, 32896, 128, 32896 };
        // Even partner of maskTable1, used by processBlock. Nibble bit 1 gives 0x8000 and nibble
        // bit 3 gives 0x80, filling the same positions in the right half.
        this.maskTable2 = new int[] { 0, 0, 32768, 32768, 0, 0, 32768, 32768,
                128, 128, 32896, 32896, 128, 128, 32896, 32896 };
        // Used by packWord for the low nibble of byte 0. Index 1 gives 0x80000000 and index 4
        // gives 0x00800000, so byte 0's bits 0 and 2 become bit 7 of the word's two upper bytes.
        this.maskTable3 = new int[] { 0, 0x80000000, 0, 0x80000000, 8388608, -2139095040, 8388608, -2139095040,
                0, 0x80000000, 0, 0x80000000, 8388608, -2139095040, 8388608, -2139095040 };
        // Low-nibble partner for processBlock: index 2 gives 0x80000000 and index 8 gives
        // 0x00800000.
        this.maskTable4 = new int[] { 0, 0, 0x80000000, 0x80000000, 0, 0, 0x80000000, 0x80000000,
                8388608, 8388608, -2139095040, -2139095040, 8388608, 8388608, -2139095040, -2139095040 };
        // High nibble of byte 1, one place lower than maskTable1: bit 0 gives 0x4000 and bit 2
        // gives 0x40.
        this.maskTable5 = new int[] { 0, 16384, 0, 16384, 64, 16448, 64, 16448,
                0, 16384, 0, 16384, 64, 16448, 64, 16448 };
        this.maskTable6 = new int[] { 0, 0, 16384, 16384, 0, 0, 16384, 16384,
                64, 64, 16448, 16448, 64, 64, 16448, 16448 };
        this.maskTable7 = new int[] { 0, 1073741824, 0, 1073741824, 4194304, 1077936128, 4194304, 1077936128,
                0, 1073741824, 0, 1073741824, 4194304, 1077936128, 4194304, 1077936128 };
        this.maskTable8 = new int[] { 0, 0, 1073741824, 1073741824, 0, 0, 1073741824, 1073741824,
                4194304, 4194304, 1077936128, 1077936128, 4194304, 4194304, 1077936128, 1077936128 };
        // Byte 2 lands at bit 5 of each byte: nibble bit 0 gives 0x2000 and nibble bit 2 gives
        // 0x20.
        this.maskTable9 = new int[] { 0, 8192, 0, 8192, 32, 8224, 32, 8224,
                0, 8192, 0, 8192, 32, 8224, 32, 8224 };
        this.maskTable10 = new int[] { 0, 0, 8192, 8192, 0, 0, 8192, 8192,
                32, 32, 8224, 8224, 32, 32, 8224, 8224 };
        this.maskTable11 = new int[] { 0, 536870912, 0, 536870912, 2097152, 538968064, 2097152, 538968064,
                0, 536870912, 0, 536870912, 2097152, 538968064, 2097152, 538968064 };
        this.maskTable12 = new int[] { 0, 0, 536870912, 536870912, 0, 0, 536870912, 536870912,
                2097152, 2097152, 538968064, 538968064, 2097152, 2097152, 538968064, 538968064 };
        this.maskTable13 = new int[] { 0, 4096, 0, 4096, 16, 4112, 16, 4112,
                0, 4096, 0, 4096, 16, 4112, 16, 4112 };
        this.maskTable14 = new int[] { 0, 0, 4096, 4096, 0, 0, 4096, 4096,
                16, 16, 4112, 4112, 16, 16, 4112, 4112 };
        this.maskTable15 = new int[] { 0, 268435456, 0, 268435456, 1048576, 269484032, 1048576, 269484032,
                0, 268435456, 0, 268435456, 1048576, 269484032, 1048576, 269484032 };
        this.maskTable16 = new int[] { 0, 0, 268435456, 268435456, 0, 0, 268435456, 268435456,
                1048576, 1048576, 269484032, 269484032, 1048576, 1048576, 269484032, 269484032 };
        // Byte 4's high nibble lands at bit 3 of each byte: 0x800 and 0x8.
        this.maskTable17 = new int[] { 0, 2048, 0, 2048, 8, 2056, 8, 2056,
                0, 2048, 0, 2048, 8, 2056, 8, 2056 };
        this.maskTable18 = new int[] { 0, 0, 2048, 2048, 0, 0, 2048, 2048,
                8, 8, 2056, 2056, 8, 8, 2056, 2056 };
        this.maskTable19 = new int[] { 0, 134217728, 0, 134217728, 524288, 134742016, 524288, 134742016,
                0, 134217728, 0, 134217728, 524288, 134742016, 524288, 134742016 };
        this.maskTable20 = new int[] { 0, 0, 134217728, 134217728, 0, 0, 134217728, 134217728,
                524288, 524288, 134742016, 134742016, 524288, 524288, 134742016, 134742016 };
        this.maskTable21 = new int[] { 0, 1024, 0, 1024, 4, 1028, 4, 1028,
                0, 1024, 0, 1024, 4, 1028, 4, 1028 };
        this.maskTable22 = new int[] { 0, 0, 1024, 1024, 0, 0, 1024, 1024,
                4, 4, 1028, 1028, 4, 4, 1028, 1028 };
        this.maskTable23 = new int[] { 0, 67108864, 0, 67108864, 262144, 67371008, 262144, 67371008,
                0, 67108864, 0, 67108864, 262144, 67371008, 262144, 67371008 };
        this.maskTable24 = new int[] { 0, 0, 67108864, 67108864, 0, 0, 67108864, 67108864,
                262144, 262144, 67371008, 67371008, 262144, 262144, 67371008, 67371008 };
        this.maskTable25 = new int[] { 0, 512, 0, 512, 2, 514, 2, 514,
                0, 512, 0, 512, 2, 514, 2, 514 };
        this.maskTable26 = new int[] { 0, 0, 512, 512, 0, 0, 512, 512,
                2, 2, 514, 514, 2, 2, 514, 514 };
        this.maskTable27 = new int[] { 0, 33554432, 0, 33554432, 131072, 33685504, 131072, 33685504,
                0, 33554432, 0, 33554432, 131072, 33685504, 131072, 33685504 };
        this.maskTable28 = new int[] { 0, 0, 33554432, 33554432, 0, 0, 33554432, 33554432,
                131072, 131072, 33685504, 33685504, 131072, 131072, 33685504, 33685504 };
        // Byte 7's high nibble lands at bit 0 of each byte: nibble bit 0 gives 0x100 and nibble
        // bit 2 gives 0x1.
        this.maskTable29 = new int[] { 0, 256, 0, 256, 1, 257, 1, 257,
                0, 256, 0, 256, 1, 257, 1, 257 };
        // Even partner for byte 7's high nibble in the right half: nibble bit 1 gives 0x100 and
        // nibble bit 3 gives 0x1.
        this.maskTable30 = new int[] { 0, 0, 256, 256, 0, 0, 256, 256,
                1, 1, 257, 257, 1, 1, 257, 257 };
        // Byte 7's low nibble: index 1 gives 0x01000000 and index 4 gives 0x00010000, which
        // completes the word.
        this.maskTable31 = new int[] { 0, 16777216, 0, 16777216, 65536, 16842752, 65536, 16842752,
                0, 16777216, 0, 16777216, 65536, 16842752, 65536, 16842752 };
        this.maskTable32 = new int[] { 0, 0, 16777216, 16777216, 0, 0, 16777216, 16777216,
                65536, 65536, 16842752, 16842752, 65536, 65536, 16842752, 16842752 };
        // Starts with no schedule; processBlock depends on a key initializer replacing this null.
        this.subkeys = null;
        this.encryptMode = false;
    }

    /**
     * Reads all eight input bytes into left and right before writing any output, so block and
     * result may be the same array. Both need at least 8 bytes, and only indexes 0 to 7 are
     * touched.
     */
    public final void processBlock(byte[] block, byte[] result)
    {
        // Both branches run the same steps, so the choice has no effect on the bytes written.
        switch (this.mode) {
        case 0:
            {
                // left collects bits 0, 2, 4 and 6 of each input byte. Byte k's bits go to bit 7-k
                // of each of the word's four bytes.
                int left = this.packWord(block, 0);
                // right collects the remaining bits 1, 3, 5 and 7 in the same layout. A negative
                // byte's sign extension does no harm, because >> 4 & 15 keeps only the high
                // nibble: 0xA5 is -91, -91 >> 4 is -6, and -6 & 15 is 10 (0xA).
                int right = this.maskTable4[block[0] & 15] | this.maskTable2[block[0] >> 4 & 15]
                        | this.maskTable8[block[1] & 15] | this.maskTable6[block[1] >> 4 & 15]
                        | this.maskTable12[block[2] & 15] | this.maskTable10[block[2] >> 4 & 15]
                        | this.maskTable16[block[3] & 15] | this.maskTable14[block[3] >> 4 & 15]
                        | this.maskTable20[block[4] & 15] | this.maskTable18[block[4] >> 4 & 15]
                        | this.maskTable24[block[5] & 15] | this.maskTable22[block[5] >> 4 & 15]
                        | this.maskTable28[block[6] & 15] | this.maskTable26[block[6] >> 4 & 15]
                        | this.maskTable32[block[7] & 15] | this.maskTable30[block[7] >> 4 & 15];
                // The local reference pins the schedule array for this whole block even if subkeys
                // is later pointed at a new array.
                byte[] keys = this.subkeys;
                int step;
                int offset;
                // Because offset -= step runs after each round, step 8 from 120 visits 120, 112,
                // ..., 0, and step -8 from 0 visits 0, 8, ..., 120. Each round reads eight bytes
                // inside the 128-byte schedule.
                if (this.encryptMode) {
                    step = 8;
                    offset = 120;
                } else {
                    step = -8;
                    offset = 0;
                }

                // 16 Feistel rounds; encryptMode decides in which order the round keys are used
                for (int round = 0; round < 16; round++) {
                    // Rotates right left by one bit; >> 31 & 1 extracts the top bit whatever the
                    // sign. For example, 0x80000001 becomes 0x00000003.
                    int rotated = right << 1 | right >> 31 & 1;
                    // Each index is a 6-bit window of rotated, from 0 to 63, XORed with a schedule
                    // byte no larger than 63, so every index stays in 0..63. The XOR with left is
                    // the Feistel mixing. For example, with rotated = 0x3 and keys[offset] = 0x21,
                    // spBox1 is read at 3 ^ 33 = 34.
                    int next = spBox1[rotated & 63 ^ keys[offset]]
                            ^ spBox2[rotated >> 4 & 63 ^ keys[offset + 1]]
                            ^ spBox4[rotated >> 12 & 63 ^ keys[offset + 3]]
                            ^ spBox6[rotated >> 20 & 63 ^ keys[offset + 5]]
                            ^ spBox7[rotated >> 24 & 63 ^ keys[offset + 6]] ^ left
                            ^ spBox8[((right & 1) << 5 | right >> 27 & 31) ^ keys[offset + 7]];
                    // After the 16th round, offset has moved to -8 or 128; neither value is read,
                    // because the loop exits first.
                    offset -= step;
                    // Shifts the halves: the old right becomes left and the mixed value becomes
                    // right. There is no swap back after the last round, so right holds the final
                    // round's output when the permutation below runs.
                    left = right;
                    right = next;
                }

                // Combines the even-numbered nibbles of both halves. Bits of right go to even bit
                // positions and bits of left to odd ones. For example, if only bit 0 of right is
                // set, high is 0x40000000 and result[7] becomes 0x40.
                int high = permBox1[right & 15] | permBox3[right >> 8 & 15]
                        | permBox5[right >> 16 & 15] | permBox7[right >> 24 & 15]
                        | permBox9[left & 15] | permBox11[left >> 8 & 15]
                        | permBox13[left >> 16 & 15] | permBox15[left >> 24 & 15];
                // Combines the odd-numbered nibbles the same way. For example, if only bit 4 of
                // right is set, permBox2[1] makes low 0x40000000 and result[3] becomes 0x40.
                int low = permBox2[right >> 4 & 15] | permBox4[right >> 12 & 15]
                        | permBox6[right >> 20 & 15] | permBox8[right >> 28 & 15]
                        | permBox10[left >> 4 & 15] | permBox12[left >> 12 & 15]
                        | permBox14[left >> 20 & 15] | permBox16[left >> 28 & 15];
                // low is stored little-endian in result[0..3], and each (byte) cast keeps only the
                // bottom eight bits of the shifted word.
                result[0] = (byte)low;
                result[1] = (byte)(low >> 8);
                result[2] = (byte)(low >> 16);
                result[3] = (byte)(low >> 24);
                // high fills result[4..7], also least significant byte first.
                result[4] = (byte)high;
                result[5] = (byte)(high >> 8);
                result[6] = (byte)(high >> 16);
                result[7] = (byte)(high >> 24);
                return;
            }

        // Repeats the case 0 computation step for step, so the notes there apply here too.
        default:
            {
                int left = this.packWord(block, 0);
                int right = this.maskTable4[block[0] & 15] | this.maskTable2[block[0] >> 4 & 15]
                        | this.maskTable8[block[1] & 15] | this.maskTable6[block[1] >> 4 & 15]
                        | this.maskTable12[block[2] & 15] | this.maskTable10[block[2] >> 4 & 15]
                        | this.maskTable16[block[3] & 15] | this.maskTable14[block[3] >> 4 & 15]
                        | this.maskTable20[block[4] & 15] | this.maskTable18[block[4] >> 4 & 15]
                        | this.maskTable24[block[5] & 15] | this.maskTable22[block[5] >> 4 & 15]
                        | this.maskTable28[block[6] & 15] | this.maskTable26[block[6] >> 4 & 15]
                        | this.maskTable32[block[7] & 15] | this.maskTable30[block[7] >> 4 & 15];
                byte[] keys = this.subkeys;
                int step;
                int offset;
                if (this.encryptMode) {
                    step = 8;
                    offset = 120;
                } else {
                    step = -8;
                    offset = 0;
                }

                for (int round = 0; round < 16; round++) {
                    int rotated = right << 1 | right >> 31 & 1;
                    int next = spBox1[rotated & 63 ^ keys[offset]]
                            ^ spBox2[rotated >> 4 & 63 ^ keys[offset + 1]]
                            ^ spBox4[rotated >> 12 & 63 ^ keys[offset + 3]]
                            ^ spBox6[rotated >> 20 & 63 ^ keys[offset + 5]]
                            ^ spBox7[rotated >> 24 & 63 ^ keys[offset + 6]] ^ left
                            ^ spBox8[((right & 1) << 5 | right >> 27 & 31) ^ keys[offset + 7]];
                    offset -= step;
                    left = right;
                    right = next;
                }

                int high = permBox1[right & 15] | permBox3[right >> 8 & 15]
                        | permBox5[right >> 16 & 15] | permBox7[right >> 24 & 15]
                        | permBox9[left & 15] | permBox11[left >> 8 & 15]
                        | permBox13[left >> 16 & 15] | permBox15[left >> 24 & 15];
                int low = permBox2[right >> 4 & 15] | permBox4[right >> 12 & 15]
                        | permBox6[right >> 20 & 15] | permBox8[right >> 28 & 15]
                        | permBox10[left >> 4 & 15] | permBox12[left >> 12 & 15]
                        | permBox14[left >> 20 & 15] | permBox16[left >> 28 & 15];
                result[0] = (byte)low;
                result[1] = (byte)(low >> 8);
                result[2] = (byte)(low >> 16);
                result[3] = (byte)(low >> 24);
                result[4] = (byte)high;
                result[5] = (byte)(high >> 8);
                result[6] = (byte)(high >> 16);
                result[7] = (byte)(high >> 24);
                return;
            }
        }

    }

    /**
     * Builds a 32-bit word from bits 0, 2, 4 and 6 of block[offset..offset+7]; block must hold
     * offset+8 bytes or the lookup throws ArrayIndexOutOfBoundsException. Byte k's bits land on
     * bit 7-k of each of the word's four bytes. For a lone block[offset] of 0x01 the word is
     * 0x80000000, for 0x04 it is 0x00800000, for 0x10 it is 0x00008000, and for 0x40 it is
     * 0x00000080. processBlock uses it for the left half, and the key initializers use it to
     * scramble seed bytes.
     */
    public final int packWord(byte[] block, int offset) {
        switch (this.mode) {
            case 0:
                // Low-nibble lookups use tables 3, 7, 11 and so on, high-nibble lookups use 1, 5,
                // 9 and so on; the lookups are independent, so the order of the ORs does not
                // matter.
                int word = this.maskTable3[block[offset + 0] & 15]
                        | this.maskTable1[block[offset + 0] >> 4 & 15]
                        | this.maskTable7[block[offset + 1] & 15]
                        | this.maskTable5[block[offset + 1] >> 4 & 15]
                        | this.maskTable11[block[offset + 2] & 15]
                        | this.maskTable9[block[offset + 2] >> 4 & 15]
                        | this.maskTable15[block[offset + 3] & 15]
                        | this.maskTable13[block[offset + 3] >> 4 & 15]
                        | this.maskTable19[block[offset + 4] & 15]
                        | this.maskTable17[block[offset + 4] >> 4 & 15]
                        | this.maskTable23[block[offset + 5] & 15]
                        | this.maskTable21[block[offset + 5] >> 4 & 15]
                        | this.maskTable27[block[offset + 6] & 15]
                        | this.maskTable25[block[offset + 6] >> 4 & 15]
                        | this.maskTable31[block[offset + 7] & 15];
                // ORing the last term separately gives the same value as folding it into the
                // expression above.
                word |= this.maskTable29[block[offset + 7] >> 4 & 15];
                return word;
            default:
                // Same lookups as case 0, giving an identical word.
                word = this.maskTable3[block[offset + 0] & 15]
                        | this.maskTable1[block[offset + 0] >> 4 & 15]
                        | this.maskTable7[block[offset + 1] & 15]
                        | this.maskTable5[block[offset + 1] >> 4 & 15]
                        | this.maskTable11[block[offset + 2] & 15]
                        | this.maskTable9[block[offset + 2] >> 4 & 15]
                        | this.maskTable15[block[offset + 3] & 15]
                        | this.maskTable13[block[offset + 3] >> 4 & 15]
                        | this.maskTable19[block[offset + 4] & 15]
                        | this.maskTable17[block[offset + 4] >> 4 & 15]
                        | this.maskTable23[block[offset + 5] & 15]
                        | this.maskTable21[block[offset + 5] >> 4 & 15]
                        | this.maskTable27[block[offset + 6] & 15]
                        | this.maskTable25[block[offset + 6] >> 4 & 15];
                word |= this.maskTable31[block[offset + 7] & 15]
                        | this.maskTable29[block[offset + 7] >> 4 & 15];
                // Returns the same word as case 0 for the same bytes.
                return word;
        }

    }

    /**
     * Sets encryptMode, derives the schedule from the context's package name, and copies input to
     * output in 8-byte steps without padding or Base64. The output length is always a multiple of
     * 8.
     */
    public void encryptStream(Context ctx, InputStream input, ByteArrayOutputStream output) throws IOException {
        // Must come before processBlock, because it makes the rounds read the schedule from offset
        // 120 downward.
        this.encryptMode = true;
        // Replaces subkeys before any block runs. If the resource lookup throws, nothing has been
        // written to output yet.
        initResourceKey(ctx);
        // Both buffers are reused for every block, and processBlock fully rewrites out on each
        // call.
        byte[] in = new byte[8];
        byte[] out = new byte[8];
        // read returns -1 at end of stream, so > 0 stops the loop there. Each pass writes exactly
        // eight bytes, whatever count read returned.
        while (input.read(in) > 0) {
            processBlock(in,out);
            output.write(out);
        }
        // Closing a ByteArrayOutputStream has no effect, so the caller can still call toByteArray.
        // The input stream is left open.
        output.close();
    }

    /**
     * Derives the schedule from the context's package name, sets encryptMode to false, processes
     * the string's bytes in space-padded 8-byte blocks, and returns the result Base64-encoded. An
     * empty string produces no blocks.
     */
    public String encryptStringWithContext(Context ctx, String input)throws IOException
    {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        // getBytes() uses the platform default charset, so the byte count of non-ASCII text
        // depends on that charset. For example, "hello" is 5 bytes.
        InputStream is = new ByteArrayInputStream(input.getBytes());

        // false makes processBlock walk the schedule from offset 0 upward, the opposite order to
        // encryptStream.
        this.encryptMode = false;
        // The key is derived again on every call, after encryptMode is set.
        initResourceKey(ctx);
        byte[] buf = new byte[8];
        byte[] result = new byte[8];
        // ByteArrayInputStream.read fills up to 8 bytes and returns -1 once the data is used up.
        int read = is.read(buf);
        while (read > 0) {
            // the last block is padded with spaces
            if(read < 8){
                // Worked case: "hello" reads 5 bytes, and buf[5..7] become spaces, giving "hello
                // ". Input whose length is a multiple of 8 gets no extra block, and 10 bytes give
                // two blocks, the second holding 2 bytes plus 6 spaces.
                while (read < 8){
                    buf[read] = ' ';
                    read++;
                }
            }
            // Every block is a full 8 bytes at this point, so result always receives 8 new bytes.
            processBlock(buf,result);
            // Output grows by 8 bytes per block, so 10 input bytes produce 16 output bytes.
            os.write(result);
            read = is.read(buf);
        }
        // Has no effect on a ByteArrayOutputStream; toByteArray still works after it.
        os.close();
        // Base64.DEFAULT may add line terminators. Eight bytes encode to 12 characters and 16
        // bytes to 24 characters before any terminator.
        String ret = Base64.encodeToString(os.toByteArray(), Base64.DEFAULT);
        return ret;
    }

    /**
     * Uses the same block loop, padding and Base64 step as encryptStringWithContext, but keys them
     * with initBuiltinKey, so no Context is needed. The same input bytes always give the same
     * output.
     */
    public String encryptStringWithBuiltinKey(String input)throws IOException
    {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        InputStream is = new ByteArrayInputStream(input.getBytes());

        // Same schedule direction as encryptStringWithContext: offsets 0 up to 120.
        this.encryptMode = false;
        // Rebuilds the schedule from the fixed seed on every call, overwriting any key derived
        // from a resource.
        initBuiltinKey();
        byte[] buf = new byte[8];
        byte[] result = new byte[8];
        int read = is.read(buf);
        while (read > 0) {
            // Pads only the final short read; a full 8-byte read passes through untouched.
            if(read < 8){
                while (read < 8){
                    buf[read] = ' ';
                    read++;
                }
            }
            // buf and result are separate arrays reused for every block.
            processBlock(buf,result);
            os.write(result);
            read = is.read(buf);
        }
        os.close();
        // The encoding matches the context-keyed variant, so both return the same string format.
        String ret = Base64.encodeToString(os.toByteArray(), Base64.DEFAULT);
        return ret;
    }

    // Derives the 128-byte round key schedule from a fixed seed string.
    public void initBuiltinKey()
    {
        // getBytes() returns a fresh array, so the in-place scrambling below never changes the
        // literal. This seed is 22 bytes, so seed.length is 22 in the index math below.
        byte[] seed = "com.example.player.app".getBytes();

        // scramble the seed bytes in place, one position at a time
        for(int pos = 0; pos + 8 < seed.length; pos++) {
            // packWord reads seed[pos..pos+7]. Stopping when pos + 8 reaches the length keeps the
            // window in range but also skips the window ending on the last byte, so for 22 bytes
            // pos runs 0 to 13. Each step overwrites seed[pos..pos+3], and the window at pos+1
            // re-reads three of those new bytes, so the steps must run in increasing order.
            int word = this.packWord(seed, pos);
            // The word is stored big-endian: its top byte goes to seed[pos] and its low byte to
            // seed[pos+3].
            seed[pos] = (byte)(word >>> 24);
            seed[pos + 1] = (byte)(word >>> 16);
            seed[pos + 2] = (byte)(word >>> 8);
            seed[pos + 3] = (byte)word;
        }

        // Holds the eight bytes picked from the scrambled seed; only bits 0x80 down to 0x02 of
        // each byte are used below.
        byte[] key = new byte[8];

        for(int i = 0; i < 8; ++i) {
            // c1 always lies in 0..63, a valid spBox3 index.
            int c1 = (i * 31 + 7) % 64;
            int c2 = i * 7 + this.spBox3[c1];
            // Worked case for this 22-byte seed: i = 0 gives 0 + spBox3[7] + spBox5[1] = 32800 +
            // 8192 = 40992, and 40992 % 22 = 6, so key[0] = seed[6]. i = 1 gives 7 + 8421376 +
            // 8324 = 8429707, and 8429707 % 22 = 11. Positions may coincide for different i, in
            // which case key bytes repeat.
            key[i] = seed[(c2 + this.spBox5[(i * 5 + 1) % 64]) % seed.length];
        }

        // Starts all zero, and the statements below only set bits, never clear them, so their
        // order does not matter. Index 8r+j is schedule round r, byte j. Byte j is XORed into
        // spBox(j+1)'s index; bytes 0, 1, 3, 5, 6 and 7 feed spBox1, 2, 4, 6, 7 and 8.
        byte[] loopKeys = new byte[128];

        // The low bit (0x01) of a key byte is never tested, so 56 of the 64 key bits shape the
        // schedule. k2 is a signed byte, but & 128 still sees bit 7, because widening to int keeps
        // that bit.
        byte k2 = key[0];
        // Bit 0x80 of key[0] sets one bit in each of 14 round bytes, reaching rounds 0 to 15
        // except 7 and 14. loopKeys[3] |= 0x02 flips bit 1 of the spBox4 index in round 0.
        if((k2 & 128) != 0) {
            loopKeys[3] |= 0x02;
            loopKeys[9] |= 0x08;
            loopKeys[18] |= 0x08;
            loopKeys[27] |= 0x20;
            loopKeys[33] |= 0x02;
            loopKeys[42] |= 0x10;
            loopKeys[48] |= 0x08;
            loopKeys[65] |= 0x10;
            loopKeys[74] |= 0x02;
            loopKeys[80] |= 0x02;
            loopKeys[89] |= 0x04;
            loopKeys[99] |= 0x10;
            loopKeys[104] |= 0x04;
            loopKeys[122] |= 0x20;
        }
        // Bit 0x40 reaches 15 rounds, all but round 10. loopKeys[8] |= 0x01 toggles the lowest bit
        // of the spBox1 index in round 1.
        if((k2 & 64) != 0) {
            loopKeys[1] |= 0x04;
            loopKeys[8] |= 0x01;
            loopKeys[18] |= 0x04;
            loopKeys[25] |= 0x20;
            loopKeys[34] |= 0x20;
            loopKeys[41] |= 0x08;
            loopKeys[50] |= 0x08;
            loopKeys[59] |= 0x20;
            loopKeys[64] |= 0x10;
            loopKeys[75] |= 0x04;
            loopKeys[90] |= 0x01;
            loopKeys[97] |= 0x10;
            loopKeys[106] |= 0x02;
            loopKeys[112] |= 0x02;
            loopKeys[123] |= 0x01;
        }
        // loopKeys[120] |= 0x08 lands in round 15, byte 0. That is the last round run when
        // encryptMode is false and the first when it is true.
        if((k2 & 32) != 0) {
            loopKeys[2] |= 0x01;
            loopKeys[19] |= 0x08;
            loopKeys[35] |= 0x01;
            loopKeys[40] |= 0x01;
            loopKeys[50] |= 0x04;
            loopKeys[57] |= 0x20;
            loopKeys[75] |= 0x02;
            loopKeys[80] |= 0x20;
            loopKeys[89] |= 0x01;
            loopKeys[96] |= 0x10;
            loopKeys[107] |= 0x04;
            loopKeys[120] |= 0x08;
        }
        // loopKeys[63] |= 0x02 is round 7, byte 7, so it flips bit 1 of the wrap-around spBox8
        // index.
        if((k2 & 16) != 0) {
            loopKeys[4] |= 0x20;
            loopKeys[20] |= 0x02;
            loopKeys[31] |= 0x04;
            loopKeys[37] |= 0x20;
            loopKeys[47] |= 0x01;
            loopKeys[54] |= 0x01;
            loopKeys[63] |= 0x02;
            loopKeys[68] |= 0x01;
            loopKeys[78] |= 0x04;
            loopKeys[84] |= 0x08;
            loopKeys[101] |= 0x10;
            loopKeys[108] |= 0x04;
            loopKeys[119] |= 0x10;
            loopKeys[126] |= 0x08;
        }
        // loopKeys[15] |= 0x04 is round 1, byte 7: an spBox8 index of 0 becomes 4 there.
        if((k2 & 8) != 0) {
            loopKeys[5] |= 0x04;
            loopKeys[15] |= 0x04;
            loopKeys[21] |= 0x20;
            loopKeys[31] |= 0x01;
            loopKeys[38] |= 0x01;
            loopKeys[47] |= 0x02;
            loopKeys[53] |= 0x02;
            loopKeys[68] |= 0x08;
            loopKeys[85] |= 0x10;
            loopKeys[92] |= 0x04;
            loopKeys[103] |= 0x10;
            loopKeys[108] |= 0x20;
            loopKeys[118] |= 0x20;
            loopKeys[124] |= 0x02;
        }
        // loopKeys[61] |= 0x01 is round 7, byte 5, the spBox6 lookup.
        if((k2 & 4) != 0) {
            loopKeys[15] |= 0x02;
            loopKeys[21] |= 0x02;
            loopKeys[39] |= 0x08;
            loopKeys[46] |= 0x10;
            loopKeys[55] |= 0x20;
            loopKeys[61] |= 0x01;
            loopKeys[71] |= 0x10;
            loopKeys[76] |= 0x20;
            loopKeys[86] |= 0x20;
            loopKeys[93] |= 0x04;
            loopKeys[102] |= 0x02;
            loopKeys[108] |= 0x10;
            loopKeys[117] |= 0x08;
            loopKeys[126] |= 0x01;
        }
        // loopKeys[127] |= 0x08 is the final schedule byte, round 15, byte 7.
        if((k2 & 2) != 0) {
            loopKeys[14] |= 0x10;
            loopKeys[23] |= 0x20;
            loopKeys[29] |= 0x01;
            loopKeys[38] |= 0x08;
            loopKeys[52] |= 0x02;
            loopKeys[63] |= 0x04;
            loopKeys[70] |= 0x02;
            loopKeys[76] |= 0x10;
            loopKeys[85] |= 0x08;
            loopKeys[100] |= 0x01;
            loopKeys[110] |= 0x04;
            loopKeys[116] |= 0x08;
            loopKeys[127] |= 0x08;
        }

        // key[1]'s bits are distributed the same way through their own fixed set of indexes.
        byte k3 = key[1];
        // loopKeys[57] |= 0x10 is round 7, byte 1, flipping the spBox2 index by 16.
        if((k3 & 128) != 0) {
            loopKeys[1] |= 0x08;
            loopKeys[8] |= 0x20;
            loopKeys[17] |= 0x01;
            loopKeys[24] |= 0x10;
            loopKeys[35] |= 0x04;
            loopKeys[50] |= 0x01;
            loopKeys[57] |= 0x10;
            loopKeys[67] |= 0x08;
            loopKeys[83] |= 0x01;
            loopKeys[88] |= 0x01;
            loopKeys[98] |= 0x04;
            loopKeys[105] |= 0x20;
            loopKeys[114] |= 0x20;
            loopKeys[123] |= 0x02;
        }
        // loopKeys[0] |= 0x01 sets the lowest bit of the very first schedule byte, round 0's
        // spBox1 key.
        if((k3 & 64) != 0) {
            loopKeys[0] |= 0x01;
            loopKeys[11] |= 0x10;
            loopKeys[16] |= 0x04;
            loopKeys[35] |= 0x02;
            loopKeys[40] |= 0x20;
            loopKeys[49] |= 0x01;
            loopKeys[56] |= 0x10;
            loopKeys[65] |= 0x02;
            loopKeys[74] |= 0x10;
            loopKeys[80] |= 0x08;
            loopKeys[99] |= 0x08;
            loopKeys[115] |= 0x01;
            loopKeys[121] |= 0x04;
        }
        // loopKeys[91] |= 0x20 is round 11, byte 3. 0x20 is the top bit a schedule byte can hold,
        // so it flips the spBox4 index by 32.
        if((k3 & 32) != 0) {
            loopKeys[9] |= 0x10;
            loopKeys[18] |= 0x02;
            loopKeys[24] |= 0x02;
            loopKeys[33] |= 0x04;
            loopKeys[43] |= 0x10;
            loopKeys[48] |= 0x04;
            loopKeys[66] |= 0x20;
            loopKeys[73] |= 0x08;
            loopKeys[82] |= 0x08;
            loopKeys[91] |= 0x20;
            loopKeys[97] |= 0x02;
            loopKeys[106] |= 0x10;
            loopKeys[112] |= 0x08;
            loopKeys[122] |= 0x01;
        }
        // loopKeys[45] |= 0x08 is round 5, byte 5, the spBox6 lookup.
        if((k3 & 16) != 0) {
            loopKeys[14] |= 0x20;
            loopKeys[21] |= 0x04;
            loopKeys[30] |= 0x02;
            loopKeys[36] |= 0x10;
            loopKeys[45] |= 0x08;
            loopKeys[60] |= 0x01;
            loopKeys[69] |= 0x02;
            loopKeys[87] |= 0x08;
            loopKeys[94] |= 0x10;
            loopKeys[103] |= 0x20;
            loopKeys[109] |= 0x01;
            loopKeys[118] |= 0x08;
            loopKeys[124] |= 0x20;
        }
        // loopKeys[7] |= 0x04 is round 0, byte 7, the spBox8 lookup.
        if((k3 & 8) != 0) {
            loopKeys[7] |= 0x04;
            loopKeys[14] |= 0x02;
            loopKeys[20] |= 0x10;
            loopKeys[29] |= 0x08;
            loopKeys[44] |= 0x01;
            loopKeys[54] |= 0x04;
            loopKeys[60] |= 0x08;
            loopKeys[71] |= 0x08;
            loopKeys[78] |= 0x10;
            loopKeys[87] |= 0x20;
            loopKeys[93] |= 0x01;
            loopKeys[102] |= 0x08;
            loopKeys[116] |= 0x02;
            loopKeys[125] |= 0x04;
        }
        // loopKeys[111] |= 0x01 is round 13, byte 7.
        if((k3 & 4) != 0) {
            loopKeys[7] |= 0x02;
            loopKeys[12] |= 0x01;
            loopKeys[22] |= 0x04;
            loopKeys[28] |= 0x08;
            loopKeys[45] |= 0x10;
            loopKeys[52] |= 0x04;
            loopKeys[63] |= 0x10;
            loopKeys[70] |= 0x08;
            loopKeys[84] |= 0x02;
            loopKeys[95] |= 0x04;
            loopKeys[101] |= 0x20;
            loopKeys[111] |= 0x01;
            loopKeys[118] |= 0x01;
        }
        // loopKeys[62] |= 0x02 is round 7, byte 6, the spBox7 lookup.
        if((k3 & 2) != 0) {
            loopKeys[6] |= 0x10;
            loopKeys[13] |= 0x10;
            loopKeys[20] |= 0x04;
            loopKeys[31] |= 0x10;
            loopKeys[36] |= 0x20;
            loopKeys[46] |= 0x20;
            loopKeys[53] |= 0x04;
            loopKeys[62] |= 0x02;
            loopKeys[69] |= 0x20;
            loopKeys[79] |= 0x01;
            loopKeys[86] |= 0x01;
            loopKeys[95] |= 0x02;
            loopKeys[101] |= 0x02;
            loopKeys[119] |= 0x08;
        }

        // key[2], tested bit by bit from 0x80 down to 0x02 like the bytes before it.
        byte k4 = key[2];
        // loopKeys[121] |= 0x08 is round 15, byte 1, flipping the spBox2 index by 8.
        if((k4 & 128) != 0) {
            loopKeys[0] |= 0x20;
            loopKeys[10] |= 0x08;
            loopKeys[19] |= 0x20;
            loopKeys[25] |= 0x02;
            loopKeys[34] |= 0x10;
            loopKeys[40] |= 0x08;
            loopKeys[59] |= 0x08;
            loopKeys[66] |= 0x02;
            loopKeys[72] |= 0x02;
            loopKeys[81] |= 0x04;
            loopKeys[91] |= 0x10;
            loopKeys[96] |= 0x04;
            loopKeys[115] |= 0x02;
            loopKeys[121] |= 0x08;
        }
        // loopKeys[33] |= 0x08 is round 4, byte 1.
        if((k4 & 64) != 0) {
            loopKeys[3] |= 0x10;
            loopKeys[10] |= 0x04;
            loopKeys[17] |= 0x20;
            loopKeys[26] |= 0x20;
            loopKeys[33] |= 0x08;
            loopKeys[42] |= 0x08;
            loopKeys[51] |= 0x20;
            loopKeys[57] |= 0x02;
            loopKeys[67] |= 0x04;
            loopKeys[82] |= 0x01;
            loopKeys[89] |= 0x10;
            loopKeys[98] |= 0x02;
            loopKeys[104] |= 0x02;
            loopKeys[113] |= 0x04;
            loopKeys[120] |= 0x01;
        }
        // loopKeys[32] |= 0x01 is round 4, byte 0, the lowest bit of that round's spBox1 key.
        if((k4 & 32) != 0) {
            loopKeys[1] |= 0x10;
            loopKeys[11] |= 0x08;
            loopKeys[27] |= 0x01;
            loopKeys[32] |= 0x01;
            loopKeys[42] |= 0x04;
            loopKeys[49] |= 0x20;
            loopKeys[58] |= 0x20;
            loopKeys[67] |= 0x02;
            loopKeys[72] |= 0x20;
            loopKeys[81] |= 0x01;
            loopKeys[88] |= 0x10;
            loopKeys[99] |= 0x04;
            loopKeys[114] |= 0x01;
        }
        // loopKeys[55] |= 0x02 is round 6, byte 7.
        if((k4 & 16) != 0) {
            loopKeys[6] |= 0x20;
            loopKeys[12] |= 0x02;
            loopKeys[23] |= 0x04;
            loopKeys[29] |= 0x20;
            loopKeys[39] |= 0x01;
            loopKeys[46] |= 0x01;
            loopKeys[55] |= 0x02;
            loopKeys[61] |= 0x02;
            loopKeys[70] |= 0x04;
            loopKeys[76] |= 0x08;
            loopKeys[93] |= 0x10;
            loopKeys[100] |= 0x04;
            loopKeys[111] |= 0x10;
            loopKeys[116] |= 0x20;
        }
        // loopKeys[13] |= 0x20 is round 1, byte 5: an spBox6 index of 3 becomes 35.
        if((k4 & 8) != 0) {
            loopKeys[6] |= 0x02;
            loopKeys[13] |= 0x20;
            loopKeys[23] |= 0x01;
            loopKeys[30] |= 0x01;
            loopKeys[39] |= 0x02;
            loopKeys[45] |= 0x02;
            loopKeys[63] |= 0x08;
            loopKeys[77] |= 0x10;
            loopKeys[84] |= 0x04;
            loopKeys[95] |= 0x10;
            loopKeys[100] |= 0x20;
            loopKeys[110] |= 0x20;
            loopKeys[117] |= 0x04;
            loopKeys[127] |= 0x04;
        }
        // loopKeys[85] |= 0x04 is round 10, byte 5.
        if((k4 & 4) != 0) {
            loopKeys[4] |= 0x01;
            loopKeys[13] |= 0x02;
            loopKeys[31] |= 0x08;
            loopKeys[38] |= 0x10;
            loopKeys[47] |= 0x20;
            loopKeys[53] |= 0x01;
            loopKeys[62] |= 0x08;
            loopKeys[68] |= 0x20;
            loopKeys[78] |= 0x20;
            loopKeys[85] |= 0x04;
            loopKeys[94] |= 0x02;
            loopKeys[100] |= 0x10;
            loopKeys[109] |= 0x08;
            loopKeys[127] |= 0x02;
        }
        // loopKeys[126] |= 0x10 is round 15, byte 6, the spBox7 key.
        if((k4 & 2) != 0) {
            loopKeys[5] |= 0x10;
            loopKeys[15] |= 0x20;
            loopKeys[21] |= 0x01;
            loopKeys[30] |= 0x08;
            loopKeys[44] |= 0x02;
            loopKeys[55] |= 0x04;
            loopKeys[61] |= 0x20;
            loopKeys[68] |= 0x10;
            loopKeys[77] |= 0x08;
            loopKeys[92] |= 0x01;
            loopKeys[102] |= 0x04;
            loopKeys[108] |= 0x08;
            loopKeys[126] |= 0x10;
        }

        // key[3], the fourth key byte.
        byte k5 = key[3];
        // loopKeys[9] |= 0x01 is round 1, byte 1.
        if((k5 & 128) != 0) {
            loopKeys[2] |= 0x08;
            loopKeys[9] |= 0x01;
            loopKeys[16] |= 0x10;
            loopKeys[27] |= 0x04;
            loopKeys[42] |= 0x01;
            loopKeys[49] |= 0x10;
            loopKeys[58] |= 0x02;
            loopKeys[75] |= 0x01;
            loopKeys[80] |= 0x01;
            loopKeys[90] |= 0x04;
            loopKeys[97] |= 0x20;
            loopKeys[106] |= 0x20;
            loopKeys[113] |= 0x08;
            loopKeys[120] |= 0x20;
        }
        // loopKeys[123] |= 0x10 is round 15, byte 3.
        if((k5 & 64) != 0) {
            loopKeys[2] |= 0x04;
            loopKeys[8] |= 0x04;
            loopKeys[27] |= 0x02;
            loopKeys[32] |= 0x20;
            loopKeys[41] |= 0x01;
            loopKeys[48] |= 0x10;
            loopKeys[59] |= 0x04;
            loopKeys[66] |= 0x10;
            loopKeys[72] |= 0x08;
            loopKeys[91] |= 0x08;
            loopKeys[107] |= 0x01;
            loopKeys[112] |= 0x01;
            loopKeys[123] |= 0x10;
        }
        // loopKeys[59] |= 0x02 is round 7, byte 3, next to the bit that key[2]'s 0x40 sets in the
        // same byte.
        if((k5 & 32) != 0) {
            loopKeys[3] |= 0x08;
            loopKeys[10] |= 0x02;
            loopKeys[16] |= 0x02;
            loopKeys[25] |= 0x04;
            loopKeys[35] |= 0x10;
            loopKeys[40] |= 0x04;
            loopKeys[59] |= 0x02;
            loopKeys[65] |= 0x08;
            loopKeys[74] |= 0x08;
            loopKeys[83] |= 0x20;
            loopKeys[89] |= 0x02;
            loopKeys[98] |= 0x10;
            loopKeys[104] |= 0x08;
            loopKeys[121] |= 0x10;
        }
        // loopKeys[79] |= 0x08 is round 9, byte 7.
        if((k5 & 16) != 0) {
            loopKeys[4] |= 0x02;
            loopKeys[13] |= 0x04;
            loopKeys[22] |= 0x02;
            loopKeys[28] |= 0x10;
            loopKeys[37] |= 0x08;
            loopKeys[52] |= 0x01;
            loopKeys[62] |= 0x04;
            loopKeys[79] |= 0x08;
            loopKeys[86] |= 0x10;
            loopKeys[95] |= 0x20;
            loopKeys[101] |= 0x01;
            loopKeys[110] |= 0x08;
            loopKeys[126] |= 0x20;
        }
        // loopKeys[21] |= 0x08 is round 2, byte 5.
        if((k5 & 8) != 0) {
            loopKeys[5] |= 0x20;
            loopKeys[12] |= 0x10;
            loopKeys[21] |= 0x08;
            loopKeys[36] |= 0x01;
            loopKeys[46] |= 0x04;
            loopKeys[52] |= 0x08;
            loopKeys[70] |= 0x10;
            loopKeys[79] |= 0x20;
            loopKeys[85] |= 0x01;
            loopKeys[94] |= 0x08;
            loopKeys[108] |= 0x02;
            loopKeys[119] |= 0x04;
            loopKeys[126] |= 0x02;
        }
        // loopKeys[87] |= 0x04 is round 10, byte 7.
        if((k5 & 4) != 0) {
            loopKeys[5] |= 0x02;
            loopKeys[14] |= 0x04;
            loopKeys[20] |= 0x08;
            loopKeys[37] |= 0x10;
            loopKeys[44] |= 0x04;
            loopKeys[55] |= 0x10;
            loopKeys[60] |= 0x20;
            loopKeys[76] |= 0x02;
            loopKeys[87] |= 0x04;
            loopKeys[93] |= 0x20;
            loopKeys[103] |= 0x01;
            loopKeys[110] |= 0x01;
            loopKeys[119] |= 0x02;
            loopKeys[124] |= 0x01;
        }
        // loopKeys[54] |= 0x02 is round 6, byte 6.
        if((k5 & 2) != 0) {
            loopKeys[7] |= 0x20;
            loopKeys[12] |= 0x04;
            loopKeys[23] |= 0x10;
            loopKeys[28] |= 0x20;
            loopKeys[38] |= 0x20;
            loopKeys[45] |= 0x04;
            loopKeys[54] |= 0x02;
            loopKeys[60] |= 0x10;
            loopKeys[71] |= 0x01;
            loopKeys[78] |= 0x01;
            loopKeys[87] |= 0x02;
            loopKeys[93] |= 0x02;
            loopKeys[111] |= 0x08;
            loopKeys[118] |= 0x10;
            loopKeys[125] |= 0x10;
        }

        // key[4], the fifth key byte.
        byte k6 = key[4];
        // This bit sets 13 bytes. loopKeys[1] |= 0x01 is round 0, byte 1.
        if((k6 & 128) != 0) {
            loopKeys[1] |= 0x01;
            loopKeys[11] |= 0x20;
            loopKeys[17] |= 0x02;
            loopKeys[26] |= 0x10;
            loopKeys[32] |= 0x08;
            loopKeys[51] |= 0x08;
            loopKeys[64] |= 0x02;
            loopKeys[73] |= 0x04;
            loopKeys[83] |= 0x10;
            loopKeys[88] |= 0x04;
            loopKeys[107] |= 0x02;
            loopKeys[112] |= 0x20;
            loopKeys[122] |= 0x08;
        }
        // loopKeys[0] |= 0x04 adds a second bit to round 0's spBox1 key, so byte 0 can already
        // hold 0x05 from two different key bytes.
        if((k6 & 64) != 0) {
            loopKeys[0] |= 0x04;
            loopKeys[9] |= 0x20;
            loopKeys[18] |= 0x20;
            loopKeys[25] |= 0x08;
            loopKeys[34] |= 0x08;
            loopKeys[43] |= 0x20;
            loopKeys[49] |= 0x02;
            loopKeys[58] |= 0x10;
            loopKeys[74] |= 0x01;
            loopKeys[81] |= 0x10;
            loopKeys[90] |= 0x02;
            loopKeys[96] |= 0x02;
            loopKeys[105] |= 0x04;
            loopKeys[115] |= 0x10;
            loopKeys[122] |= 0x04;
        }
        // loopKeys[113] |= 0x10 is round 14, byte 1.
        if((k6 & 32) != 0) {
            loopKeys[2] |= 0x02;
            loopKeys[19] |= 0x01;
            loopKeys[24] |= 0x01;
            loopKeys[34] |= 0x04;
            loopKeys[41] |= 0x20;
            loopKeys[50] |= 0x20;
            loopKeys[57] |= 0x08;
            loopKeys[64] |= 0x20;
            loopKeys[73] |= 0x01;
            loopKeys[80] |= 0x10;
            loopKeys[91] |= 0x04;
            loopKeys[106] |= 0x01;
            loopKeys[113] |= 0x10;
            loopKeys[123] |= 0x08;
        }
        // loopKeys[67] |= 0x10 is round 8, byte 3.
        if((k6 & 16) != 0) {
            loopKeys[3] |= 0x04;
            loopKeys[10] |= 0x10;
            loopKeys[16] |= 0x08;
            loopKeys[35] |= 0x08;
            loopKeys[51] |= 0x01;
            loopKeys[56] |= 0x01;
            loopKeys[67] |= 0x10;
            loopKeys[72] |= 0x04;
            loopKeys[91] |= 0x02;
            loopKeys[96] |= 0x20;
            loopKeys[105] |= 0x01;
            loopKeys[112] |= 0x10;
            loopKeys[121] |= 0x02;
        }
        // loopKeys[22] |= 0x01 is round 2, byte 6.
        if((k6 & 8) != 0) {
            loopKeys[4] |= 0x10;
            loopKeys[15] |= 0x01;
            loopKeys[22] |= 0x01;
            loopKeys[31] |= 0x02;
            loopKeys[37] |= 0x02;
            loopKeys[55] |= 0x08;
            loopKeys[62] |= 0x10;
            loopKeys[69] |= 0x10;
            loopKeys[76] |= 0x04;
            loopKeys[87] |= 0x10;
            loopKeys[92] |= 0x20;
            loopKeys[102] |= 0x20;
            loopKeys[109] |= 0x04;
            loopKeys[118] |= 0x02;
            loopKeys[125] |= 0x20;
        }
        // loopKeys[6] |= 0x04 is round 0, byte 6, the spBox7 key.
        if((k6 & 4) != 0) {
            loopKeys[6] |= 0x04;
            loopKeys[23] |= 0x08;
            loopKeys[30] |= 0x10;
            loopKeys[39] |= 0x20;
            loopKeys[45] |= 0x01;
            loopKeys[54] |= 0x08;
            loopKeys[70] |= 0x20;
            loopKeys[77] |= 0x04;
            loopKeys[86] |= 0x02;
            loopKeys[92] |= 0x10;
            loopKeys[101] |= 0x08;
            loopKeys[116] |= 0x01;
            loopKeys[125] |= 0x02;
        }
        // loopKeys[127] |= 0x20 sets the top bit of the last schedule byte.
        if((k6 & 2) != 0) {
            loopKeys[4] |= 0x04;
            loopKeys[13] |= 0x01;
            loopKeys[22] |= 0x08;
            loopKeys[36] |= 0x02;
            loopKeys[47] |= 0x04;
            loopKeys[53] |= 0x20;
            loopKeys[63] |= 0x01;
            loopKeys[69] |= 0x08;
            loopKeys[84] |= 0x01;
            loopKeys[94] |= 0x04;
            loopKeys[100] |= 0x08;
            loopKeys[117] |= 0x10;
            loopKeys[127] |= 0x20;
        }

        // key[5], the sixth key byte.
        byte k7 = key[5];
        // This bit sets 15 bytes. loopKeys[8] |= 0x10 is round 1, byte 0.
        if((k7 & 128) != 0) {
            loopKeys[3] |= 0x20;
            loopKeys[8] |= 0x10;
            loopKeys[19] |= 0x04;
            loopKeys[34] |= 0x01;
            loopKeys[41] |= 0x10;
            loopKeys[50] |= 0x02;
            loopKeys[56] |= 0x02;
            loopKeys[67] |= 0x01;
            loopKeys[72] |= 0x01;
            loopKeys[82] |= 0x04;
            loopKeys[89] |= 0x20;
            loopKeys[98] |= 0x20;
            loopKeys[105] |= 0x08;
            loopKeys[114] |= 0x08;
            loopKeys[121] |= 0x01;
        }
        // This bit sets 12 bytes, the fewest in this group. loopKeys[19] |= 0x02 is round 2, byte
        // 3.
        if((k7 & 64) != 0) {
            loopKeys[1] |= 0x20;
            loopKeys[19] |= 0x02;
            loopKeys[24] |= 0x20;
            loopKeys[33] |= 0x01;
            loopKeys[40] |= 0x10;
            loopKeys[51] |= 0x04;
            loopKeys[64] |= 0x08;
            loopKeys[83] |= 0x08;
            loopKeys[99] |= 0x01;
            loopKeys[104] |= 0x01;
            loopKeys[114] |= 0x04;
            loopKeys[120] |= 0x04;
        }
        // loopKeys[96] |= 0x08 is round 12, byte 0.
        if((k7 & 32) != 0) {
            loopKeys[8] |= 0x02;
            loopKeys[17] |= 0x04;
            loopKeys[27] |= 0x10;
            loopKeys[32] |= 0x04;
            loopKeys[51] |= 0x02;
            loopKeys[56] |= 0x20;
            loopKeys[66] |= 0x08;
            loopKeys[75] |= 0x20;
            loopKeys[81] |= 0x02;
            loopKeys[90] |= 0x10;
            loopKeys[96] |= 0x08;
            loopKeys[115] |= 0x08;
            loopKeys[122] |= 0x02;
        }
        // loopKeys[25] |= 0x10 is round 3, byte 1.
        if((k7 & 16) != 0) {
            loopKeys[2] |= 0x10;
            loopKeys[18] |= 0x01;
            loopKeys[25] |= 0x10;
            loopKeys[34] |= 0x02;
            loopKeys[40] |= 0x02;
            loopKeys[49] |= 0x04;
            loopKeys[59] |= 0x10;
            loopKeys[66] |= 0x04;
            loopKeys[73] |= 0x20;
            loopKeys[82] |= 0x20;
            loopKeys[89] |= 0x08;
            loopKeys[98] |= 0x08;
            loopKeys[107] |= 0x20;
            loopKeys[113] |= 0x02;
            loopKeys[123] |= 0x04;
        }
        // loopKeys[61] |= 0x10 is round 7, byte 5, joining bit 0x01 that key[0]'s 0x04 sets there.
        if((k7 & 8) != 0) {
            loopKeys[7] |= 0x01;
            loopKeys[13] |= 0x08;
            loopKeys[28] |= 0x01;
            loopKeys[38] |= 0x04;
            loopKeys[44] |= 0x08;
            loopKeys[61] |= 0x10;
            loopKeys[71] |= 0x20;
            loopKeys[77] |= 0x01;
            loopKeys[86] |= 0x08;
            loopKeys[100] |= 0x02;
            loopKeys[111] |= 0x04;
            loopKeys[117] |= 0x20;
            loopKeys[124] |= 0x10;
        }
        // loopKeys[47] |= 0x10 is round 5, byte 7.
        if((k7 & 4) != 0) {
            loopKeys[12] |= 0x08;
            loopKeys[29] |= 0x10;
            loopKeys[36] |= 0x04;
            loopKeys[47] |= 0x10;
            loopKeys[52] |= 0x20;
            loopKeys[62] |= 0x20;
            loopKeys[68] |= 0x02;
            loopKeys[79] |= 0x04;
            loopKeys[85] |= 0x20;
            loopKeys[95] |= 0x01;
            loopKeys[102] |= 0x01;
            loopKeys[111] |= 0x02;
            loopKeys[117] |= 0x02;
            loopKeys[126] |= 0x04;
        }
        // loopKeys[70] |= 0x01 is round 8, byte 6.
        if((k7 & 2) != 0) {
            loopKeys[5] |= 0x01;
            loopKeys[15] |= 0x10;
            loopKeys[20] |= 0x20;
            loopKeys[30] |= 0x20;
            loopKeys[37] |= 0x04;
            loopKeys[46] |= 0x02;
            loopKeys[52] |= 0x10;
            loopKeys[61] |= 0x08;
            loopKeys[70] |= 0x01;
            loopKeys[79] |= 0x02;
            loopKeys[85] |= 0x02;
            loopKeys[103] |= 0x08;
            loopKeys[110] |= 0x10;
            loopKeys[119] |= 0x20;
            loopKeys[124] |= 0x04;
        }

        // key[6], the seventh key byte.
        byte k8 = key[6];
        // loopKeys[0] |= 0x10 is another bit of round 0's spBox1 key.
        if((k8 & 128) != 0) {
            loopKeys[0] |= 0x10;
            loopKeys[9] |= 0x02;
            loopKeys[18] |= 0x10;
            loopKeys[24] |= 0x08;
            loopKeys[43] |= 0x08;
            loopKeys[59] |= 0x01;
            loopKeys[65] |= 0x04;
            loopKeys[75] |= 0x10;
            loopKeys[80] |= 0x04;
            loopKeys[99] |= 0x02;
            loopKeys[104] |= 0x20;
            loopKeys[113] |= 0x01;
            loopKeys[123] |= 0x20;
        }
        // loopKeys[41] |= 0x02 is round 5, byte 1.
        if((k8 & 64) != 0) {
            loopKeys[10] |= 0x20;
            loopKeys[17] |= 0x08;
            loopKeys[26] |= 0x08;
            loopKeys[35] |= 0x20;
            loopKeys[41] |= 0x02;
            loopKeys[50] |= 0x10;
            loopKeys[56] |= 0x08;
            loopKeys[66] |= 0x01;
            loopKeys[73] |= 0x10;
            loopKeys[82] |= 0x02;
            loopKeys[88] |= 0x02;
            loopKeys[97] |= 0x04;
            loopKeys[107] |= 0x10;
            loopKeys[112] |= 0x04;
            loopKeys[121] |= 0x20;
        }
        // loopKeys[11] |= 0x01 is round 1, byte 3.
        if((k8 & 32) != 0) {
            loopKeys[0] |= 0x02;
            loopKeys[11] |= 0x01;
            loopKeys[16] |= 0x01;
            loopKeys[26] |= 0x04;
            loopKeys[33] |= 0x20;
            loopKeys[42] |= 0x20;
            loopKeys[49] |= 0x08;
            loopKeys[58] |= 0x08;
            loopKeys[65] |= 0x01;
            loopKeys[72] |= 0x10;
            loopKeys[83] |= 0x04;
            loopKeys[98] |= 0x01;
            loopKeys[105] |= 0x10;
            loopKeys[114] |= 0x02;
        }
        // loopKeys[48] |= 0x01 is round 6, byte 0.
        if((k8 & 16) != 0) {
            loopKeys[8] |= 0x08;
            loopKeys[27] |= 0x08;
            loopKeys[43] |= 0x01;
            loopKeys[48] |= 0x01;
            loopKeys[58] |= 0x04;
            loopKeys[64] |= 0x04;
            loopKeys[83] |= 0x02;
            loopKeys[88] |= 0x20;
            loopKeys[97] |= 0x01;
            loopKeys[104] |= 0x10;
            loopKeys[115] |= 0x04;
            loopKeys[122] |= 0x10;
        }
        // loopKeys[63] |= 0x20 is round 7, byte 7: an spBox8 index of 1 becomes 33.
        if((k8 & 8) != 0) {
            loopKeys[5] |= 0x08;
            loopKeys[14] |= 0x01;
            loopKeys[23] |= 0x02;
            loopKeys[29] |= 0x02;
            loopKeys[47] |= 0x08;
            loopKeys[54] |= 0x10;
            loopKeys[63] |= 0x20;
            loopKeys[68] |= 0x04;
            loopKeys[79] |= 0x10;
            loopKeys[84] |= 0x20;
            loopKeys[94] |= 0x20;
            loopKeys[101] |= 0x04;
            loopKeys[110] |= 0x02;
            loopKeys[116] |= 0x10;
            loopKeys[127] |= 0x01;
        }
        // loopKeys[15] |= 0x08 is round 1, byte 7.
        if((k8 & 4) != 0) {
            loopKeys[4] |= 0x08;
            loopKeys[15] |= 0x08;
            loopKeys[22] |= 0x10;
            loopKeys[31] |= 0x20;
            loopKeys[37] |= 0x01;
            loopKeys[46] |= 0x08;
            loopKeys[60] |= 0x02;
            loopKeys[69] |= 0x04;
            loopKeys[78] |= 0x02;
            loopKeys[84] |= 0x10;
            loopKeys[93] |= 0x08;
            loopKeys[108] |= 0x01;
            loopKeys[118] |= 0x04;
        }
        // loopKeys[7] |= 0x10 is round 0, byte 7.
        if((k8 & 2) != 0) {
            loopKeys[7] |= 0x10;
            loopKeys[14] |= 0x08;
            loopKeys[28] |= 0x02;
            loopKeys[39] |= 0x04;
            loopKeys[45] |= 0x20;
            loopKeys[55] |= 0x01;
            loopKeys[62] |= 0x01;
            loopKeys[76] |= 0x01;
            loopKeys[86] |= 0x04;
            loopKeys[92] |= 0x08;
            loopKeys[109] |= 0x10;
            loopKeys[116] |= 0x04;
            loopKeys[125] |= 0x01;
        }

        // key[7], the last key byte; its bits close the schedule.
        byte k9 = key[7];
        // loopKeys[1] |= 0x02 is round 0, byte 1.
        if((k9 & 128) != 0) {
            loopKeys[1] |= 0x02;
            loopKeys[11] |= 0x04;
            loopKeys[26] |= 0x01;
            loopKeys[33] |= 0x10;
            loopKeys[42] |= 0x02;
            loopKeys[48] |= 0x02;
            loopKeys[57] |= 0x04;
            loopKeys[64] |= 0x01;
            loopKeys[74] |= 0x04;
            loopKeys[81] |= 0x20;
            loopKeys[90] |= 0x20;
            loopKeys[97] |= 0x08;
            loopKeys[106] |= 0x08;
            loopKeys[115] |= 0x20;
            loopKeys[120] |= 0x10;
        }
        // loopKeys[96] |= 0x01 is round 12, byte 0.
        if((k9 & 64) != 0) {
            loopKeys[2] |= 0x20;
            loopKeys[11] |= 0x02;
            loopKeys[16] |= 0x20;
            loopKeys[25] |= 0x01;
            loopKeys[32] |= 0x10;
            loopKeys[43] |= 0x04;
            loopKeys[58] |= 0x01;
            loopKeys[75] |= 0x08;
            loopKeys[91] |= 0x01;
            loopKeys[96] |= 0x01;
            loopKeys[106] |= 0x04;
            loopKeys[113] |= 0x20;
        }
        // loopKeys[3] |= 0x01 is round 0, byte 3.
        if((k9 & 32) != 0) {
            loopKeys[3] |= 0x01;
            loopKeys[9] |= 0x04;
            loopKeys[19] |= 0x10;
            loopKeys[24] |= 0x04;
            loopKeys[43] |= 0x02;
            loopKeys[48] |= 0x20;
            loopKeys[57] |= 0x01;
            loopKeys[67] |= 0x20;
            loopKeys[73] |= 0x02;
            loopKeys[82] |= 0x10;
            loopKeys[88] |= 0x08;
            loopKeys[107] |= 0x08;
            loopKeys[120] |= 0x02;
        }
        // loopKeys[65] |= 0x20 is round 8, byte 1.
        if((k9 & 16) != 0) {
            loopKeys[0] |= 0x08;
            loopKeys[10] |= 0x01;
            loopKeys[17] |= 0x10;
            loopKeys[26] |= 0x02;
            loopKeys[32] |= 0x02;
            loopKeys[41] |= 0x04;
            loopKeys[51] |= 0x10;
            loopKeys[56] |= 0x04;
            loopKeys[65] |= 0x20;
            loopKeys[74] |= 0x20;
            loopKeys[81] |= 0x08;
            loopKeys[90] |= 0x08;
            loopKeys[99] |= 0x20;
            loopKeys[105] |= 0x02;
            loopKeys[114] |= 0x10;
        }
        // loopKeys[6] |= 0x01 is round 0, byte 6.
        if((k9 & 8) != 0) {
            loopKeys[6] |= 0x01;
            loopKeys[20] |= 0x01;
            loopKeys[30] |= 0x04;
            loopKeys[36] |= 0x08;
            loopKeys[53] |= 0x10;
            loopKeys[60] |= 0x04;
            loopKeys[69] |= 0x01;
            loopKeys[78] |= 0x08;
            loopKeys[92] |= 0x02;
            loopKeys[103] |= 0x04;
            loopKeys[109] |= 0x20;
            loopKeys[119] |= 0x01;
            loopKeys[125] |= 0x08;
        }
        // loopKeys[21] |= 0x10 is round 2, byte 5.
        if((k9 & 4) != 0) {
            loopKeys[7] |= 0x08;
            loopKeys[21] |= 0x10;
            loopKeys[28] |= 0x04;
            loopKeys[39] |= 0x10;
            loopKeys[44] |= 0x20;
            loopKeys[54] |= 0x20;
            loopKeys[61] |= 0x04;
            loopKeys[71] |= 0x04;
            loopKeys[77] |= 0x20;
            loopKeys[87] |= 0x01;
            loopKeys[94] |= 0x01;
            loopKeys[103] |= 0x02;
            loopKeys[109] |= 0x02;
            loopKeys[124] |= 0x08;
        }
        // loopKeys[127] |= 0x10 is round 15, byte 7.
        if((k9 & 2) != 0) {
            loopKeys[6] |= 0x08;
            loopKeys[12] |= 0x20;
            loopKeys[22] |= 0x20;
            loopKeys[29] |= 0x04;
            loopKeys[38] |= 0x02;
            loopKeys[44] |= 0x10;
            loopKeys[53] |= 0x08;
            loopKeys[71] |= 0x02;
            loopKeys[77] |= 0x02;
            loopKeys[95] |= 0x08;
            loopKeys[102] |= 0x10;
            loopKeys[111] |= 0x20;
            loopKeys[117] |= 0x01;
            loopKeys[127] |= 0x10;
        }


        // A fresh array replaces any earlier schedule, so keys from an earlier seed leave nothing
        // behind.
        this.subkeys = new byte[128];

        // Copies all 128 bytes, so subkeys ends up equal to loopKeys while remaining a separate
        // array.
        for(int i = 0;i < 128;i++){
            this.subkeys[i] = loopKeys[i];
        }


    }

    // Same key schedule as initBuiltinKey, seeded with the package name that owns a resource.
    public void initResourceKey(Context ctx) {
        // Looks up the fixed resource id through the context's Resources. If no resource has that
        // id, getResourcePackageName throws Resources.NotFoundException and subkeys keeps its
        // previous value.
        String packageName = ctx.getResources().getResourcePackageName(2131165332);
        // The name's byte length, in the platform default charset, becomes the modulus for picking
        // key bytes. A name shorter than 9 bytes skips the scrambling loop entirely.
        byte[] seed = packageName.getBytes();

        // Same windowed scrambling as the fixed seed. For a 20-byte name, pos runs 0 to 11.
        for(int pos = 0; pos + 8 < seed.length; pos++) {
            int word = this.packWord(seed, pos);
            seed[pos] = ((byte)(word >>> 24));
            seed[pos + 1] = ((byte)(word >>> 16));
            seed[pos + 2] = ((byte)(word >>> 8));
            seed[pos + 3] = ((byte)word);
        }

        // The eight key bytes come from the package-name seed instead of the fixed string.
        byte[] key = new byte[8];

        // The i-th key byte is seed[(i*7 + spBox3[(i*31+7)%64] + spBox5[(i*5+1)%64]) %
        // seed.length].
        for(int i = 0; i < 8; ++i) {
            int c1 = (i * 31 + 7) % 64;
            int c2 = i * 7 + this.spBox3[c1];
            // For a 20-byte name, i = 0 gives 40992 % 20 = 12, so key[0] = seed[12]. The sum is
            // always non-negative, so the index is valid for any non-empty seed.
            key[i] = seed[(c2 + this.spBox5[(i * 5 + 1) % 64]) % seed.length];
        }

        // Filled by the same fixed OR statements as in initBuiltinKey, so only the seed makes the
        // two schedules differ.
        byte[] loopKeys = new byte[128];

        // key[0], whose low bit 0x01 is never tested here either.
        byte k2 = key[0];
        // loopKeys[104] |= 0x04 is round 13, byte 0.
        if((k2 & 128) != 0) {
            loopKeys[3] |= 0x02;
            loopKeys[9] |= 0x08;
            loopKeys[18] |= 0x08;
            loopKeys[27] |= 0x20;
            loopKeys[33] |= 0x02;
            loopKeys[42] |= 0x10;
            loopKeys[48] |= 0x08;
            loopKeys[65] |= 0x10;
            loopKeys[74] |= 0x02;
            loopKeys[80] |= 0x02;
            loopKeys[89] |= 0x04;
            loopKeys[99] |= 0x10;
            loopKeys[104] |= 0x04;
            loopKeys[122] |= 0x20;
        }
        // loopKeys[64] |= 0x10 is round 8, byte 0.
        if((k2 & 64) != 0) {
            loopKeys[1] |= 0x04;
            loopKeys[8] |= 0x01;
            loopKeys[18] |= 0x04;
            loopKeys[25] |= 0x20;
            loopKeys[34] |= 0x20;
            loopKeys[41] |= 0x08;
            loopKeys[50] |= 0x08;
            loopKeys[59] |= 0x20;
            loopKeys[64] |= 0x10;
            loopKeys[75] |= 0x04;
            loopKeys[90] |= 0x01;
            loopKeys[97] |= 0x10;
            loopKeys[106] |= 0x02;
            loopKeys[112] |= 0x02;
            loopKeys[123] |= 0x01;
        }
        // loopKeys[35] |= 0x01 is round 4, byte 3.
        if((k2 & 32) != 0) {
            loopKeys[2] |= 0x01;
            loopKeys[19] |= 0x08;
            loopKeys[35] |= 0x01;
            loopKeys[40] |= 0x01;
            loopKeys[50] |= 0x04;
            loopKeys[57] |= 0x20;
            loopKeys[75] |= 0x02;
            loopKeys[80] |= 0x20;
            loopKeys[89] |= 0x01;
            loopKeys[96] |= 0x10;
            loopKeys[107] |= 0x04;
            loopKeys[120] |= 0x08;
        }
        // loopKeys[119] |= 0x10 is round 14, byte 7.
        if((k2 & 16) != 0) {
            loopKeys[4] |= 0x20;
            loopKeys[20] |= 0x02;
            loopKeys[31] |= 0x04;
            loopKeys[37] |= 0x20;
            loopKeys[47] |= 0x01;
            loopKeys[54] |= 0x01;
            loopKeys[63] |= 0x02;
            loopKeys[68] |= 0x01;
            loopKeys[78] |= 0x04;
            loopKeys[84] |= 0x08;
            loopKeys[101] |= 0x10;
            loopKeys[108] |= 0x04;
            loopKeys[119] |= 0x10;
            loopKeys[126] |= 0x08;
        }
        // loopKeys[53] |= 0x02 is round 6, byte 5.
        if((k2 & 8) != 0) {
            loopKeys[5] |= 0x04;
            loopKeys[15] |= 0x04;
            loopKeys[21] |= 0x20;
            loopKeys[31] |= 0x01;
            loopKeys[38] |= 0x01;
            loopKeys[47] |= 0x02;
            loopKeys[53] |= 0x02;
            loopKeys[68] |= 0x08;
            loopKeys[85] |= 0x10;
            loopKeys[92] |= 0x04;
            loopKeys[103] |= 0x10;
            loopKeys[108] |= 0x20;
            loopKeys[118] |= 0x20;
            loopKeys[124] |= 0x02;
        }
        // loopKeys[71] |= 0x10 is round 8, byte 7.
        if((k2 & 4) != 0) {
            loopKeys[15] |= 0x02;
            loopKeys[21] |= 0x02;
            loopKeys[39] |= 0x08;
            loopKeys[46] |= 0x10;
            loopKeys[55] |= 0x20;
            loopKeys[61] |= 0x01;
            loopKeys[71] |= 0x10;
            loopKeys[76] |= 0x20;
            loopKeys[86] |= 0x20;
            loopKeys[93] |= 0x04;
            loopKeys[102] |= 0x02;
            loopKeys[108] |= 0x10;
            loopKeys[117] |= 0x08;
            loopKeys[126] |= 0x01;
        }
        // loopKeys[14] |= 0x10 is round 1, byte 6.
        if((k2 & 2) != 0) {
            loopKeys[14] |= 0x10;
            loopKeys[23] |= 0x20;
            loopKeys[29] |= 0x01;
            loopKeys[38] |= 0x08;
            loopKeys[52] |= 0x02;
            loopKeys[63] |= 0x04;
            loopKeys[70] |= 0x02;
            loopKeys[76] |= 0x10;
            loopKeys[85] |= 0x08;
            loopKeys[100] |= 0x01;
            loopKeys[110] |= 0x04;
            loopKeys[116] |= 0x08;
            loopKeys[127] |= 0x08;
        }

        // key[1] of the package-name key.
        byte k3 = key[1];
        // loopKeys[123] |= 0x02 is round 15, byte 3.
        if((k3 & 128) != 0) {
            loopKeys[1] |= 0x08;
            loopKeys[8] |= 0x20;
            loopKeys[17] |= 0x01;
            loopKeys[24] |= 0x10;
            loopKeys[35] |= 0x04;
            loopKeys[50] |= 0x01;
            loopKeys[57] |= 0x10;
            loopKeys[67] |= 0x08;
            loopKeys[83] |= 0x01;
            loopKeys[88] |= 0x01;
            loopKeys[98] |= 0x04;
            loopKeys[105] |= 0x20;
            loopKeys[114] |= 0x20;
            loopKeys[123] |= 0x02;
        }
        // loopKeys[80] |= 0x08 is round 10, byte 0.
        if((k3 & 64) != 0) {
            loopKeys[0] |= 0x01;
            loopKeys[11] |= 0x10;
            loopKeys[16] |= 0x04;
            loopKeys[35] |= 0x02;
            loopKeys[40] |= 0x20;
            loopKeys[49] |= 0x01;
            loopKeys[56] |= 0x10;
            loopKeys[65] |= 0x02;
            loopKeys[74] |= 0x10;
            loopKeys[80] |= 0x08;
            loopKeys[99] |= 0x08;
            loopKeys[115] |= 0x01;
            loopKeys[121] |= 0x04;
        }
        // loopKeys[9] |= 0x10 is round 1, byte 1.
        if((k3 & 32) != 0) {
            loopKeys[9] |= 0x10;
            loopKeys[18] |= 0x02;
            loopKeys[24] |= 0x02;
            loopKeys[33] |= 0x04;
            loopKeys[43] |= 0x10;
            loopKeys[48] |= 0x04;
            loopKeys[66] |= 0x20;
            loopKeys[73] |= 0x08;
            loopKeys[82] |= 0x08;
            loopKeys[91] |= 0x20;
            loopKeys[97] |= 0x02;
            loopKeys[106] |= 0x10;
            loopKeys[112] |= 0x08;
            loopKeys[122] |= 0x01;
        }
        // loopKeys[87] |= 0x08 is round 10, byte 7.
        if((k3 & 16) != 0) {
            loopKeys[14] |= 0x20;
            loopKeys[21] |= 0x04;
            loopKeys[30] |= 0x02;
            loopKeys[36] |= 0x10;
            loopKeys[45] |= 0x08;
            loopKeys[60] |= 0x01;
            loopKeys[69] |= 0x02;
            loopKeys[87] |= 0x08;
            loopKeys[94] |= 0x10;
            loopKeys[103] |= 0x20;
            loopKeys[109] |= 0x01;
            loopKeys[118] |= 0x08;
            loopKeys[124] |= 0x20;
        }
        // loopKeys[93] |= 0x01 is round 11, byte 5.
        if((k3 & 8) != 0) {
            loopKeys[7] |= 0x04;
            loopKeys[14] |= 0x02;
            loopKeys[20] |= 0x10;
            loopKeys[29] |= 0x08;
            loopKeys[44] |= 0x01;
            loopKeys[54] |= 0x04;
            loopKeys[60] |= 0x08;
            loopKeys[71] |= 0x08;
            loopKeys[78] |= 0x10;
            loopKeys[87] |= 0x20;
            loopKeys[93] |= 0x01;
            loopKeys[102] |= 0x08;
            loopKeys[116] |= 0x02;
            loopKeys[125] |= 0x04;
        }
        // loopKeys[7] |= 0x02 is round 0, byte 7.
        if((k3 & 4) != 0) {
            loopKeys[7] |= 0x02;
            loopKeys[12] |= 0x01;
            loopKeys[22] |= 0x04;
            loopKeys[28] |= 0x08;
            loopKeys[45] |= 0x10;
            loopKeys[52] |= 0x04;
            loopKeys[63] |= 0x10;
            loopKeys[70] |= 0x08;
            loopKeys[84] |= 0x02;
            loopKeys[95] |= 0x04;
            loopKeys[101] |= 0x20;
            loopKeys[111] |= 0x01;
            loopKeys[118] |= 0x01;
        }
        // loopKeys[119] |= 0x08 is round 14, byte 7.
        if((k3 & 2) != 0) {
            loopKeys[6] |= 0x10;
            loopKeys[13] |= 0x10;
            loopKeys[20] |= 0x04;
            loopKeys[31] |= 0x10;
            loopKeys[36] |= 0x20;
            loopKeys[46] |= 0x20;
            loopKeys[53] |= 0x04;
            loopKeys[62] |= 0x02;
            loopKeys[69] |= 0x20;
            loopKeys[79] |= 0x01;
            loopKeys[86] |= 0x01;
            loopKeys[95] |= 0x02;
            loopKeys[101] |= 0x02;
            loopKeys[119] |= 0x08;
        }

        // key[2] of the package-name key.
        byte k4 = key[2];
        // loopKeys[0] |= 0x20 flips round 0's spBox1 index by 32.
        if((k4 & 128) != 0) {
            loopKeys[0] |= 0x20;
            loopKeys[10] |= 0x08;
            loopKeys[19] |= 0x20;
            loopKeys[25] |= 0x02;
            loopKeys[34] |= 0x10;
            loopKeys[40] |= 0x08;
            loopKeys[59] |= 0x08;
            loopKeys[66] |= 0x02;
            loopKeys[72] |= 0x02;
            loopKeys[81] |= 0x04;
            loopKeys[91] |= 0x10;
            loopKeys[96] |= 0x04;
            loopKeys[115] |= 0x02;
            loopKeys[121] |= 0x08;
        }
        // loopKeys[120] |= 0x01 is round 15, byte 0.
        if((k4 & 64) != 0) {
            loopKeys[3] |= 0x10;
            loopKeys[10] |= 0x04;
            loopKeys[17] |= 0x20;
            loopKeys[26] |= 0x20;
            loopKeys[33] |= 0x08;
            loopKeys[42] |= 0x08;
            loopKeys[51] |= 0x20;
            loopKeys[57] |= 0x02;
            loopKeys[67] |= 0x04;
            loopKeys[82] |= 0x01;
            loopKeys[89] |= 0x10;
            loopKeys[98] |= 0x02;
            loopKeys[104] |= 0x02;
            loopKeys[113] |= 0x04;
            loopKeys[120] |= 0x01;
        }
        // loopKeys[49] |= 0x20 is round 6, byte 1.
        if((k4 & 32) != 0) {
            loopKeys[1] |= 0x10;
            loopKeys[11] |= 0x08;
            loopKeys[27] |= 0x01;
            loopKeys[32] |= 0x01;
            loopKeys[42] |= 0x04;
            loopKeys[49] |= 0x20;
            loopKeys[58] |= 0x20;
            loopKeys[67] |= 0x02;
            loopKeys[72] |= 0x20;
            loopKeys[81] |= 0x01;
            loopKeys[88] |= 0x10;
            loopKeys[99] |= 0x04;
            loopKeys[114] |= 0x01;
        }
        // loopKeys[6] |= 0x20 is round 0, byte 6.
        if((k4 & 16) != 0) {
            loopKeys[6] |= 0x20;
            loopKeys[12] |= 0x02;
            loopKeys[23] |= 0x04;
            loopKeys[29] |= 0x20;
            loopKeys[39] |= 0x01;
            loopKeys[46] |= 0x01;
            loopKeys[55] |= 0x02;
            loopKeys[61] |= 0x02;
            loopKeys[70] |= 0x04;
            loopKeys[76] |= 0x08;
            loopKeys[93] |= 0x10;
            loopKeys[100] |= 0x04;
            loopKeys[111] |= 0x10;
            loopKeys[116] |= 0x20;
        }
        // loopKeys[127] |= 0x04 is round 15, byte 7.
        if((k4 & 8) != 0) {
            loopKeys[6] |= 0x02;
            loopKeys[13] |= 0x20;
            loopKeys[23] |= 0x01;
            loopKeys[30] |= 0x01;
            loopKeys[39] |= 0x02;
            loopKeys[45] |= 0x02;
            loopKeys[63] |= 0x08;
            loopKeys[77] |= 0x10;
            loopKeys[84] |= 0x04;
            loopKeys[95] |= 0x10;
            loopKeys[100] |= 0x20;
            loopKeys[110] |= 0x20;
            loopKeys[117] |= 0x04;
            loopKeys[127] |= 0x04;
        }
        // loopKeys[31] |= 0x08 is round 3, byte 7.
        if((k4 & 4) != 0) {
            loopKeys[4] |= 0x01;
            loopKeys[13] |= 0x02;
            loopKeys[31] |= 0x08;
            loopKeys[38] |= 0x10;
            loopKeys[47] |= 0x20;
            loopKeys[53] |= 0x01;
            loopKeys[62] |= 0x08;
            loopKeys[68] |= 0x20;
            loopKeys[78] |= 0x20;
            loopKeys[85] |= 0x04;
            loopKeys[94] |= 0x02;
            loopKeys[100] |= 0x10;
            loopKeys[109] |= 0x08;
            loopKeys[127] |= 0x02;
        }
        // loopKeys[61] |= 0x20 is round 7, byte 5.
        if((k4 & 2) != 0) {
            loopKeys[5] |= 0x10;
            loopKeys[15] |= 0x20;
            loopKeys[21] |= 0x01;
            loopKeys[30] |= 0x08;
            loopKeys[44] |= 0x02;
            loopKeys[55] |= 0x04;
            loopKeys[61] |= 0x20;
            loopKeys[68] |= 0x10;
            loopKeys[77] |= 0x08;
            loopKeys[92] |= 0x01;
            loopKeys[102] |= 0x04;
            loopKeys[108] |= 0x08;
            loopKeys[126] |= 0x10;
        }

        // key[3] of the package-name key.
        byte k5 = key[3];
        // loopKeys[120] |= 0x20 is round 15, byte 0.
        if((k5 & 128) != 0) {
            loopKeys[2] |= 0x08;
            loopKeys[9] |= 0x01;
            loopKeys[16] |= 0x10;
            loopKeys[27] |= 0x04;
            loopKeys[42] |= 0x01;
            loopKeys[49] |= 0x10;
            loopKeys[58] |= 0x02;
            loopKeys[75] |= 0x01;
            loopKeys[80] |= 0x01;
            loopKeys[90] |= 0x04;
            loopKeys[97] |= 0x20;
            loopKeys[106] |= 0x20;
            loopKeys[113] |= 0x08;
            loopKeys[120] |= 0x20;
        }
        // loopKeys[8] |= 0x04 is round 1, byte 0.
        if((k5 & 64) != 0) {
            loopKeys[2] |= 0x04;
            loopKeys[8] |= 0x04;
            loopKeys[27] |= 0x02;
            loopKeys[32] |= 0x20;
            loopKeys[41] |= 0x01;
            loopKeys[48] |= 0x10;
            loopKeys[59] |= 0x04;
            loopKeys[66] |= 0x10;
            loopKeys[72] |= 0x08;
            loopKeys[91] |= 0x08;
            loopKeys[107] |= 0x01;
            loopKeys[112] |= 0x01;
            loopKeys[123] |= 0x10;
        }
        // loopKeys[3] |= 0x08 is round 0, byte 3.
        if((k5 & 32) != 0) {
            loopKeys[3] |= 0x08;
            loopKeys[10] |= 0x02;
            loopKeys[16] |= 0x02;
            loopKeys[25] |= 0x04;
            loopKeys[35] |= 0x10;
            loopKeys[40] |= 0x04;
            loopKeys[59] |= 0x02;
            loopKeys[65] |= 0x08;
            loopKeys[74] |= 0x08;
            loopKeys[83] |= 0x20;
            loopKeys[89] |= 0x02;
            loopKeys[98] |= 0x10;
            loopKeys[104] |= 0x08;
            loopKeys[121] |= 0x10;
        }
        // loopKeys[126] |= 0x20 is round 15, byte 6.
        if((k5 & 16) != 0) {
            loopKeys[4] |= 0x02;
            loopKeys[13] |= 0x04;
            loopKeys[22] |= 0x02;
            loopKeys[28] |= 0x10;
            loopKeys[37] |= 0x08;
            loopKeys[52] |= 0x01;
            loopKeys[62] |= 0x04;
            loopKeys[79] |= 0x08;
            loopKeys[86] |= 0x10;
            loopKeys[95] |= 0x20;
            loopKeys[101] |= 0x01;
            loopKeys[110] |= 0x08;
            loopKeys[126] |= 0x20;
        }
        // loopKeys[5] |= 0x20 is round 0, byte 5.
        if((k5 & 8) != 0) {
            loopKeys[5] |= 0x20;
            loopKeys[12] |= 0x10;
            loopKeys[21] |= 0x08;
            loopKeys[36] |= 0x01;
            loopKeys[46] |= 0x04;
            loopKeys[52] |= 0x08;
            loopKeys[70] |= 0x10;
            loopKeys[79] |= 0x20;
            loopKeys[85] |= 0x01;
            loopKeys[94] |= 0x08;
            loopKeys[108] |= 0x02;
            loopKeys[119] |= 0x04;
            loopKeys[126] |= 0x02;
        }
        // loopKeys[5] |= 0x02 shares round 0, byte 5 with the 0x20 above, so both bits of key[3]
        // can meet in one schedule byte.
        if((k5 & 4) != 0) {
            loopKeys[5] |= 0x02;
            loopKeys[14] |= 0x04;
            loopKeys[20] |= 0x08;
            loopKeys[37] |= 0x10;
            loopKeys[44] |= 0x04;
            loopKeys[55] |= 0x10;
            loopKeys[60] |= 0x20;
            loopKeys[76] |= 0x02;
            loopKeys[87] |= 0x04;
            loopKeys[93] |= 0x20;
            loopKeys[103] |= 0x01;
            loopKeys[110] |= 0x01;
            loopKeys[119] |= 0x02;
            loopKeys[124] |= 0x01;
        }
        // loopKeys[125] |= 0x10 is round 15, byte 5.
        if((k5 & 2) != 0) {
            loopKeys[7] |= 0x20;
            loopKeys[12] |= 0x04;
            loopKeys[23] |= 0x10;
            loopKeys[28] |= 0x20;
            loopKeys[38] |= 0x20;
            loopKeys[45] |= 0x04;
            loopKeys[54] |= 0x02;
            loopKeys[60] |= 0x10;
            loopKeys[71] |= 0x01;
            loopKeys[78] |= 0x01;
            loopKeys[87] |= 0x02;
            loopKeys[93] |= 0x02;
            loopKeys[111] |= 0x08;
            loopKeys[118] |= 0x10;
            loopKeys[125] |= 0x10;
        }

        // key[4] of the package-name key.
        byte k6 = key[4];
        // loopKeys[51] |= 0x08 is round 6, byte 3.
        if((k6 & 128) != 0) {
            loopKeys[1] |= 0x01;
            loopKeys[11] |= 0x20;
            loopKeys[17] |= 0x02;
            loopKeys[26] |= 0x10;
            loopKeys[32] |= 0x08;
            loopKeys[51] |= 0x08;
            loopKeys[64] |= 0x02;
            loopKeys[73] |= 0x04;
            loopKeys[83] |= 0x10;
            loopKeys[88] |= 0x04;
            loopKeys[107] |= 0x02;
            loopKeys[112] |= 0x20;
            loopKeys[122] |= 0x08;
        }
        // loopKeys[9] |= 0x20 is round 1, byte 1.
        if((k6 & 64) != 0) {
            loopKeys[0] |= 0x04;
            loopKeys[9] |= 0x20;
            loopKeys[18] |= 0x20;
            loopKeys[25] |= 0x08;
            loopKeys[34] |= 0x08;
            loopKeys[43] |= 0x20;
            loopKeys[49] |= 0x02;
            loopKeys[58] |= 0x10;
            loopKeys[74] |= 0x01;
            loopKeys[81] |= 0x10;
            loopKeys[90] |= 0x02;
            loopKeys[96] |= 0x02;
            loopKeys[105] |= 0x04;
            loopKeys[115] |= 0x10;
            loopKeys[122] |= 0x04;
        }
        // loopKeys[24] |= 0x01 is round 3, byte 0.
        if((k6 & 32) != 0) {
            loopKeys[2] |= 0x02;
            loopKeys[19] |= 0x01;
            loopKeys[24] |= 0x01;
            loopKeys[34] |= 0x04;
            loopKeys[41] |= 0x20;
            loopKeys[50] |= 0x20;
            loopKeys[57] |= 0x08;
            loopKeys[64] |= 0x20;
            loopKeys[73] |= 0x01;
            loopKeys[80] |= 0x10;
            loopKeys[91] |= 0x04;
            loopKeys[106] |= 0x01;
            loopKeys[113] |= 0x10;
            loopKeys[123] |= 0x08;
        }
        // loopKeys[16] |= 0x08 is round 2, byte 0.
        if((k6 & 16) != 0) {
            loopKeys[3] |= 0x04;
            loopKeys[10] |= 0x10;
            loopKeys[16] |= 0x08;
            loopKeys[35] |= 0x08;
            loopKeys[51] |= 0x01;
            loopKeys[56] |= 0x01;
            loopKeys[67] |= 0x10;
            loopKeys[72] |= 0x04;
            loopKeys[91] |= 0x02;
            loopKeys[96] |= 0x20;
            loopKeys[105] |= 0x01;
            loopKeys[112] |= 0x10;
            loopKeys[121] |= 0x02;
        }
        // loopKeys[15] |= 0x01 is round 1, byte 7.
        if((k6 & 8) != 0) {
            loopKeys[4] |= 0x10;
            loopKeys[15] |= 0x01;
            loopKeys[22] |= 0x01;
            loopKeys[31] |= 0x02;
            loopKeys[37] |= 0x02;
            loopKeys[55] |= 0x08;
            loopKeys[62] |= 0x10;
            loopKeys[69] |= 0x10;
            loopKeys[76] |= 0x04;
            loopKeys[87] |= 0x10;
            loopKeys[92] |= 0x20;
            loopKeys[102] |= 0x20;
            loopKeys[109] |= 0x04;
            loopKeys[118] |= 0x02;
            loopKeys[125] |= 0x20;
        }
        // loopKeys[23] |= 0x08 is round 2, byte 7.
        if((k6 & 4) != 0) {
            loopKeys[6] |= 0x04;
            loopKeys[23] |= 0x08;
            loopKeys[30] |= 0x10;
            loopKeys[39] |= 0x20;
            loopKeys[45] |= 0x01;
            loopKeys[54] |= 0x08;
            loopKeys[70] |= 0x20;
            loopKeys[77] |= 0x04;
            loopKeys[86] |= 0x02;
            loopKeys[92] |= 0x10;
            loopKeys[101] |= 0x08;
            loopKeys[116] |= 0x01;
            loopKeys[125] |= 0x02;
        }
        // loopKeys[13] |= 0x01 is round 1, byte 5.
        if((k6 & 2) != 0) {
            loopKeys[4] |= 0x04;
            loopKeys[13] |= 0x01;
            loopKeys[22] |= 0x08;
            loopKeys[36] |= 0x02;
            loopKeys[47] |= 0x04;
            loopKeys[53] |= 0x20;
            loopKeys[63] |= 0x01;
            loopKeys[69] |= 0x08;
            loopKeys[84] |= 0x01;
            loopKeys[94] |= 0x04;
            loopKeys[100] |= 0x08;
            loopKeys[117] |= 0x10;
            loopKeys[127] |= 0x20;
        }

        // key[5] of the package-name key.
        byte k7 = key[5];
        // loopKeys[121] |= 0x01 is round 15, byte 1.
        if((k7 & 128) != 0) {
            loopKeys[3] |= 0x20;
            loopKeys[8] |= 0x10;
            loopKeys[19] |= 0x04;
            loopKeys[34] |= 0x01;
            loopKeys[41] |= 0x10;
            loopKeys[50] |= 0x02;
            loopKeys[56] |= 0x02;
            loopKeys[67] |= 0x01;
            loopKeys[72] |= 0x01;
            loopKeys[82] |= 0x04;
            loopKeys[89] |= 0x20;
            loopKeys[98] |= 0x20;
            loopKeys[105] |= 0x08;
            loopKeys[114] |= 0x08;
            loopKeys[121] |= 0x01;
        }
        // loopKeys[1] |= 0x20 is round 0, byte 1.
        if((k7 & 64) != 0) {
            loopKeys[1] |= 0x20;
            loopKeys[19] |= 0x02;
            loopKeys[24] |= 0x20;
            loopKeys[33] |= 0x01;
            loopKeys[40] |= 0x10;
            loopKeys[51] |= 0x04;
            loopKeys[64] |= 0x08;
            loopKeys[83] |= 0x08;
            loopKeys[99] |= 0x01;
            loopKeys[104] |= 0x01;
            loopKeys[114] |= 0x04;
            loopKeys[120] |= 0x04;
        }
        // loopKeys[17] |= 0x04 is round 2, byte 1.
        if((k7 & 32) != 0) {
            loopKeys[8] |= 0x02;
            loopKeys[17] |= 0x04;
            loopKeys[27] |= 0x10;
            loopKeys[32] |= 0x04;
            loopKeys[51] |= 0x02;
            loopKeys[56] |= 0x20;
            loopKeys[66] |= 0x08;
            loopKeys[75] |= 0x20;
            loopKeys[81] |= 0x02;
            loopKeys[90] |= 0x10;
            loopKeys[96] |= 0x08;
            loopKeys[115] |= 0x08;
            loopKeys[122] |= 0x02;
        }
        // loopKeys[40] |= 0x02 is round 5, byte 0.
        if((k7 & 16) != 0) {
            loopKeys[2] |= 0x10;
            loopKeys[18] |= 0x01;
            loopKeys[25] |= 0x10;
            loopKeys[34] |= 0x02;
            loopKeys[40] |= 0x02;
            loopKeys[49] |= 0x04;
            loopKeys[59] |= 0x10;
            loopKeys[66] |= 0x04;
            loopKeys[73] |= 0x20;
            loopKeys[82] |= 0x20;
            loopKeys[89] |= 0x08;
            loopKeys[98] |= 0x08;
            loopKeys[107] |= 0x20;
            loopKeys[113] |= 0x02;
            loopKeys[123] |= 0x04;
        }
        // loopKeys[7] |= 0x01 is round 0, byte 7.
        if((k7 & 8) != 0) {
            loopKeys[7] |= 0x01;
            loopKeys[13] |= 0x08;
            loopKeys[28] |= 0x01;
            loopKeys[38] |= 0x04;
            loopKeys[44] |= 0x08;
            loopKeys[61] |= 0x10;
            loopKeys[71] |= 0x20;
            loopKeys[77] |= 0x01;
            loopKeys[86] |= 0x08;
            loopKeys[100] |= 0x02;
            loopKeys[111] |= 0x04;
            loopKeys[117] |= 0x20;
            loopKeys[124] |= 0x10;
        }
        // loopKeys[95] |= 0x01 is round 11, byte 7.
        if((k7 & 4) != 0) {
            loopKeys[12] |= 0x08;
            loopKeys[29] |= 0x10;
            loopKeys[36] |= 0x04;
            loopKeys[47] |= 0x10;
            loopKeys[52] |= 0x20;
            loopKeys[62] |= 0x20;
            loopKeys[68] |= 0x02;
            loopKeys[79] |= 0x04;
            loopKeys[85] |= 0x20;
            loopKeys[95] |= 0x01;
            loopKeys[102] |= 0x01;
            loopKeys[111] |= 0x02;
            loopKeys[117] |= 0x02;
            loopKeys[126] |= 0x04;
        }
        // loopKeys[5] |= 0x01 is round 0, byte 5.
        if((k7 & 2) != 0) {
            loopKeys[5] |= 0x01;
            loopKeys[15] |= 0x10;
            loopKeys[20] |= 0x20;
            loopKeys[30] |= 0x20;
            loopKeys[37] |= 0x04;
            loopKeys[46] |= 0x02;
            loopKeys[52] |= 0x10;
            loopKeys[61] |= 0x08;
            loopKeys[70] |= 0x01;
            loopKeys[79] |= 0x02;
            loopKeys[85] |= 0x02;
            loopKeys[103] |= 0x08;
            loopKeys[110] |= 0x10;
            loopKeys[119] |= 0x20;
            loopKeys[124] |= 0x04;
        }

        // key[6] of the package-name key.
        byte k8 = key[6];
        // loopKeys[9] |= 0x02 is round 1, byte 1.
        if((k8 & 128) != 0) {
            loopKeys[0] |= 0x10;
            loopKeys[9] |= 0x02;
            loopKeys[18] |= 0x10;
            loopKeys[24] |= 0x08;
            loopKeys[43] |= 0x08;
            loopKeys[59] |= 0x01;
            loopKeys[65] |= 0x04;
            loopKeys[75] |= 0x10;
            loopKeys[80] |= 0x04;
            loopKeys[99] |= 0x02;
            loopKeys[104] |= 0x20;
            loopKeys[113] |= 0x01;
            loopKeys[123] |= 0x20;
        }
        // loopKeys[121] |= 0x20 is round 15, byte 1.
        if((k8 & 64) != 0) {
            loopKeys[10] |= 0x20;
            loopKeys[17] |= 0x08;
            loopKeys[26] |= 0x08;
            loopKeys[35] |= 0x20;
            loopKeys[41] |= 0x02;
            loopKeys[50] |= 0x10;
            loopKeys[56] |= 0x08;
            loopKeys[66] |= 0x01;
            loopKeys[73] |= 0x10;
            loopKeys[82] |= 0x02;
            loopKeys[88] |= 0x02;
            loopKeys[97] |= 0x04;
            loopKeys[107] |= 0x10;
            loopKeys[112] |= 0x04;
            loopKeys[121] |= 0x20;
        }
        // loopKeys[0] |= 0x02 is round 0, byte 0.
        if((k8 & 32) != 0) {
            loopKeys[0] |= 0x02;
            loopKeys[11] |= 0x01;
            loopKeys[16] |= 0x01;
            loopKeys[26] |= 0x04;
            loopKeys[33] |= 0x20;
            loopKeys[42] |= 0x20;
            loopKeys[49] |= 0x08;
            loopKeys[58] |= 0x08;
            loopKeys[65] |= 0x01;
            loopKeys[72] |= 0x10;
            loopKeys[83] |= 0x04;
            loopKeys[98] |= 0x01;
            loopKeys[105] |= 0x10;
            loopKeys[114] |= 0x02;
        }
        // loopKeys[8] |= 0x08 is round 1, byte 0.
        if((k8 & 16) != 0) {
            loopKeys[8] |= 0x08;
            loopKeys[27] |= 0x08;
            loopKeys[43] |= 0x01;
            loopKeys[48] |= 0x01;
            loopKeys[58] |= 0x04;
            loopKeys[64] |= 0x04;
            loopKeys[83] |= 0x02;
            loopKeys[88] |= 0x20;
            loopKeys[97] |= 0x01;
            loopKeys[104] |= 0x10;
            loopKeys[115] |= 0x04;
            loopKeys[122] |= 0x10;
        }
        // loopKeys[5] |= 0x08 is round 0, byte 5.
        if((k8 & 8) != 0) {
            loopKeys[5] |= 0x08;
            loopKeys[14] |= 0x01;
            loopKeys[23] |= 0x02;
            loopKeys[29] |= 0x02;
            loopKeys[47] |= 0x08;
            loopKeys[54] |= 0x10;
            loopKeys[63] |= 0x20;
            loopKeys[68] |= 0x04;
            loopKeys[79] |= 0x10;
            loopKeys[84] |= 0x20;
            loopKeys[94] |= 0x20;
            loopKeys[101] |= 0x04;
            loopKeys[110] |= 0x02;
            loopKeys[116] |= 0x10;
            loopKeys[127] |= 0x01;
        }
        // loopKeys[93] |= 0x08 is round 11, byte 5.
        if((k8 & 4) != 0) {
            loopKeys[4] |= 0x08;
            loopKeys[15] |= 0x08;
            loopKeys[22] |= 0x10;
            loopKeys[31] |= 0x20;
            loopKeys[37] |= 0x01;
            loopKeys[46] |= 0x08;
            loopKeys[60] |= 0x02;
            loopKeys[69] |= 0x04;
            loopKeys[78] |= 0x02;
            loopKeys[84] |= 0x10;
            loopKeys[93] |= 0x08;
            loopKeys[108] |= 0x01;
            loopKeys[118] |= 0x04;
        }
        // loopKeys[125] |= 0x01 is round 15, byte 5.
        if((k8 & 2) != 0) {
            loopKeys[7] |= 0x10;
            loopKeys[14] |= 0x08;
            loopKeys[28] |= 0x02;
            loopKeys[39] |= 0x04;
            loopKeys[45] |= 0x20;
            loopKeys[55] |= 0x01;
            loopKeys[62] |= 0x01;
            loopKeys[76] |= 0x01;
            loopKeys[86] |= 0x04;
            loopKeys[92] |= 0x08;
            loopKeys[109] |= 0x10;
            loopKeys[116] |= 0x04;
            loopKeys[125] |= 0x01;
        }

        // key[7], the last byte of the package-name key.
        byte k9 = key[7];
        // loopKeys[120] |= 0x10 is round 15, byte 0.
        if((k9 & 128) != 0) {
            loopKeys[1] |= 0x02;
            loopKeys[11] |= 0x04;
            loopKeys[26] |= 0x01;
            loopKeys[33] |= 0x10;
            loopKeys[42] |= 0x02;
            loopKeys[48] |= 0x02;
            loopKeys[57] |= 0x04;
            loopKeys[64] |= 0x01;
            loopKeys[74] |= 0x04;
            loopKeys[81] |= 0x20;
            loopKeys[90] |= 0x20;
            loopKeys[97] |= 0x08;
            loopKeys[106] |= 0x08;
            loopKeys[115] |= 0x20;
            loopKeys[120] |= 0x10;
        }
        // loopKeys[113] |= 0x20 is round 14, byte 1.
        if((k9 & 64) != 0) {
            loopKeys[2] |= 0x20;
            loopKeys[11] |= 0x02;
            loopKeys[16] |= 0x20;
            loopKeys[25] |= 0x01;
            loopKeys[32] |= 0x10;
            loopKeys[43] |= 0x04;
            loopKeys[58] |= 0x01;
            loopKeys[75] |= 0x08;
            loopKeys[91] |= 0x01;
            loopKeys[96] |= 0x01;
            loopKeys[106] |= 0x04;
            loopKeys[113] |= 0x20;
        }
        // loopKeys[120] |= 0x02 is another bit in round 15, byte 0.
        if((k9 & 32) != 0) {
            loopKeys[3] |= 0x01;
            loopKeys[9] |= 0x04;
            loopKeys[19] |= 0x10;
            loopKeys[24] |= 0x04;
            loopKeys[43] |= 0x02;
            loopKeys[48] |= 0x20;
            loopKeys[57] |= 0x01;
            loopKeys[67] |= 0x20;
            loopKeys[73] |= 0x02;
            loopKeys[82] |= 0x10;
            loopKeys[88] |= 0x08;
            loopKeys[107] |= 0x08;
            loopKeys[120] |= 0x02;
        }
        // loopKeys[0] |= 0x08 is round 0, byte 0.
        if((k9 & 16) != 0) {
            loopKeys[0] |= 0x08;
            loopKeys[10] |= 0x01;
            loopKeys[17] |= 0x10;
            loopKeys[26] |= 0x02;
            loopKeys[32] |= 0x02;
            loopKeys[41] |= 0x04;
            loopKeys[51] |= 0x10;
            loopKeys[56] |= 0x04;
            loopKeys[65] |= 0x20;
            loopKeys[74] |= 0x20;
            loopKeys[81] |= 0x08;
            loopKeys[90] |= 0x08;
            loopKeys[99] |= 0x20;
            loopKeys[105] |= 0x02;
            loopKeys[114] |= 0x10;
        }
        // loopKeys[119] |= 0x01 is round 14, byte 7.
        if((k9 & 8) != 0) {
            loopKeys[6] |= 0x01;
            loopKeys[20] |= 0x01;
            loopKeys[30] |= 0x04;
            loopKeys[36] |= 0x08;
            loopKeys[53] |= 0x10;
            loopKeys[60] |= 0x04;
            loopKeys[69] |= 0x01;
            loopKeys[78] |= 0x08;
            loopKeys[92] |= 0x02;
            loopKeys[103] |= 0x04;
            loopKeys[109] |= 0x20;
            loopKeys[119] |= 0x01;
            loopKeys[125] |= 0x08;
        }
        // loopKeys[7] |= 0x08 is round 0, byte 7.
        if((k9 & 4) != 0) {
            loopKeys[7] |= 0x08;
            loopKeys[21] |= 0x10;
            loopKeys[28] |= 0x04;
            loopKeys[39] |= 0x10;
            loopKeys[44] |= 0x20;
            loopKeys[54] |= 0x20;
            loopKeys[61] |= 0x04;
            loopKeys[71] |= 0x04;
            loopKeys[77] |= 0x20;
            loopKeys[87] |= 0x01;
            loopKeys[94] |= 0x01;
            loopKeys[103] |= 0x02;
            loopKeys[109] |= 0x02;
            loopKeys[124] |= 0x08;
        }
        // loopKeys[6] |= 0x08 is round 0, byte 6.
        if((k9 & 2) != 0) {
            loopKeys[6] |= 0x08;
            loopKeys[12] |= 0x20;
            loopKeys[22] |= 0x20;
            loopKeys[29] |= 0x04;
            loopKeys[38] |= 0x02;
            loopKeys[44] |= 0x10;
            loopKeys[53] |= 0x08;
            loopKeys[71] |= 0x02;
            loopKeys[77] |= 0x02;
            loopKeys[95] |= 0x08;
            loopKeys[102] |= 0x10;
            loopKeys[111] |= 0x20;
            loopKeys[117] |= 0x01;
            loopKeys[127] |= 0x10;
        }

        // Only now is the earlier schedule replaced; every exception above leaves subkeys as it
        // was.
        this.subkeys = new byte[128];

        // Element copy into the new array, so later changes to loopKeys could not reach subkeys.
        for(int i = 0;i < 128;i++){
            this.subkeys[i] = loopKeys[i];
        }
    }

}
