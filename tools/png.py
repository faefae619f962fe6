#!/usr/bin/env python3
"""Writes a plain placeholder PNG: one solid colour. Usage: png.py OUT WIDTH HEIGHT RRGGBB[AA]"""
import struct, sys, zlib

def png(path, w, h, rgba):
    raw = b"".join(b"\0" + bytes(rgba) * w for _ in range(h))
    def chunk(t, d):
        return struct.pack(">I", len(d)) + t + d + struct.pack(">I", zlib.crc32(t + d) & 0xffffffff)
    with open(path, "wb") as f:
        f.write(b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", w, h, 8, 6, 0, 0, 0))
                + chunk(b"IDAT", zlib.compress(raw, 9)) + chunk(b"IEND", b""))

if __name__ == "__main__":
    out, w, h, col = sys.argv[1], int(sys.argv[2]), int(sys.argv[3]), sys.argv[4]
    col = col + "ff" if len(col) == 6 else col
    png(out, w, h, [int(col[i:i + 2], 16) for i in range(0, 8, 2)])
