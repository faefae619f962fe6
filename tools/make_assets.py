#!/usr/bin/env python3
"""Writes the placeholder assets under src/main/assets: the two texture atlases (one solid
rectangle per region, a word on buttons that have no label of their own), fonts/font.ttf (a copy
of the machine's DejaVuSans) and silent snd/*.mp3 files. Usage: tools/make_assets.py"""
import os, shutil, struct, zlib

OUT = os.path.join(os.path.dirname(os.path.abspath(__file__)), "..", "src", "main", "assets")
PAGE, PAD = 1024, 2

# 5x7 glyphs, one 5-bit row each, for the words below.
GLYPHS = {"A": (14, 17, 17, 31, 17, 17, 17), "B": (30, 17, 17, 30, 17, 17, 30), "C": (14, 17, 16, 16, 16, 17, 14),
          "D": (30, 17, 17, 17, 17, 17, 30), "E": (31, 16, 16, 30, 16, 16, 31), "F": (31, 16, 16, 30, 16, 16, 16),
          "G": (14, 17, 16, 23, 17, 17, 15), "I": (14, 4, 4, 4, 4, 4, 14), "K": (17, 18, 20, 24, 20, 18, 17),
          "M": (17, 27, 21, 21, 17, 17, 17), "N": (17, 25, 21, 19, 17, 17, 17), "O": (14, 17, 17, 17, 17, 17, 14),
          "P": (30, 17, 17, 30, 16, 16, 16), "R": (30, 17, 17, 30, 20, 18, 17), "S": (15, 16, 16, 14, 1, 1, 30),
          "T": (31, 4, 4, 4, 4, 4, 4), "U": (17, 17, 17, 17, 17, 17, 14), "X": (17, 17, 10, 4, 10, 17, 17),
          "1": (4, 12, 4, 4, 4, 4, 14), "2": (14, 17, 1, 2, 4, 8, 31), "3": (31, 2, 4, 2, 1, 17, 14),
          "4": (2, 6, 10, 18, 31, 2, 2), "5": (31, 16, 30, 1, 1, 17, 14), "6": (6, 8, 16, 30, 17, 17, 14),
          "!": (4, 4, 4, 4, 4, 0, 4), "<": (2, 4, 8, 16, 8, 4, 2), ">": (8, 4, 2, 1, 2, 4, 8),
          "+": (0, 4, 4, 31, 4, 4, 0), " ": (0,) * 7}

def shade(c, f):
    return tuple(min(255, int(v * f)) for v in c[:3]) + tuple(c[3:])

# (name, indexes or None, width, height, RGB(A) colour per index, word)
def one(name, w, h, col, word=""):
    return [(name, None, w, h, col, word)]

def many(name, idxs, w, h, cols, word=""):
    return [(name, i, w, h, cols[k] if isinstance(cols, list) else shade(cols, 1 - 0.35 * k), word)
            for k, i in enumerate(idxs)]

BLUE, GREY, GLOW = (40, 90, 200), (120, 120, 130), (255, 255, 160, 110)
DICE = {"white": (240, 240, 240), "red": (200, 40, 40), "black": (30, 30, 30), "gold": (212, 160, 23)}

LOAD = one("bg", 72, 128, (20, 60, 40)) + many("logo", (1, 2, 3), 400, 160, [(230, 180, 30), (240, 200, 60), (250, 220, 90)]) \
    + one("loading", 480, 36, (60, 60, 60)) + one("loading_full", 480, 36, (60, 200, 60))

COMMON = (
    one("result/bg", 72, 128, (30, 70, 50)) + one("gamescreen/bg", 72, 128, (20, 100, 60)) + one("xmas/back", 72, 128, (255, 255, 255, 50))
    + many("main/logo", (1, 2, 3), 400, 160, [(230, 180, 30), (240, 200, 60), (250, 220, 90)]) + one("main/bliss", 24, 24, (255, 255, 200))
    + many("main/crown", (1, 2), 110, 110, (220, 170, 20), "FAME") + many("main/remove_ad", (1, 2), 110, 110, (200, 60, 60), "NO ADS")
    + many("main/settings", (1, 2), 100, 100, (100, 100, 160), "SETUP") + many("main/category", (1, 2), 120, 120, (90, 150, 200))
    + many("main/category_1", (1, 2, 3), 130, 130, [(60, 170, 90), (80, 190, 110), (100, 210, 130)])
    + many("main/category_2", (1, 2, 3), 130, 130, [(170, 90, 60), (190, 110, 80), (210, 130, 100)])
    + many("main/category_3", (1, 2, 3), 130, 130, [(120, 60, 170), (140, 80, 190), (160, 100, 210)])
    + many("main/btn_main_store", (1, 2), 110, 110, (40, 160, 160), "STORE")
    + one("main/consent_popup_mini", 680, 1000, (230, 230, 220)) + one("main/consent_text_new", 440, 300, (250, 250, 245))
    + many("main/accept_btn", (1, 2), 320, 100, (50, 170, 70), "ACCEPT")
    + many("header/header_select", (1, 2), 140, 100, [GLOW, (255, 200, 100, 110)])
    + [e for i in range(1, 7) for e in one("header/b%d" % i, 40, 40, (200, 30 * i, 40), str(i))]
    + one("header/back", 84, 70, (70, 110, 220), "BACK") + one("header/store", 84, 70, (40, 160, 160), "STORE")
    + one("header/edit", 60, 60, (150, 150, 60), "EDIT")
    + many("header/header_cat2", (1, 2), 100, 100, [(60, 120, 200), (250, 200, 60)])
    + many("header/header_cat3", (1, 2), 100, 100, [(60, 170, 120), (250, 200, 60)])
    + many("header/header_cat4", (1, 2), 100, 100, [(170, 60, 120), (250, 200, 60)])
    + [e for i in range(1, 6) for e in many("bet/%d_chips" % i, (0, 1), 100, 100, (40 * i, 200 - 30 * i, 120))]
    + many("bet/bonus", (1, 2, 3, 4), 80, 80, [(200, 80, 200), (80, 200, 200), (200, 200, 80), (200, 120, 60)])
    + one("bet/bet_cursor", 40, 60, (250, 250, 250)) + one("bet/bet_strip", 560, 20, (90, 60, 30))
    + [("bet/blik", 1, 200, 200, GLOW, ""), ("bet/blik", 2, 16, 150, (160, 220, 255, 110), "")] + one("bet/category_bg", 600, 200, (50, 80, 110))
    + one("bet/plate_big", 240, 300, (70, 100, 140)) + one("bet/plate_big_sel", 240, 300, (230, 190, 60))
    + one("bet/plate_small", 160, 200, (70, 100, 140)) + one("bet/plate_small_sel", 160, 200, (230, 190, 60))
    + [e for i in range(1, 6) for e in many("buttons/blue_button_%d" % i, (0, 1), 90 if i == 1 else 320, 210 if i == 1 else 96, BLUE)]
    + [e for i in range(1, 5) for e in many("buttons/grey_button_%d" % i, (0, 1), 320, 96, GREY)]
    + many("buttons/small_blue_button_1", (0, 1), 200, 80, (60, 120, 220))
    + one("buttons/button_sel", 380, 120, (255, 230, 80, 120)) + one("buttons/pause", 80, 80, (90, 90, 200), "PAUSE")
    + one("buttons/login_fb", 300, 90, (59, 89, 152), "FB") + one("buttons/login_ios", 300, 90, (20, 20, 20), "IOS")
    + one("buttons/offer", 110, 110, (220, 80, 40), "OFFER") + one("buttons/achievements_plus", 60, 60, (60, 180, 60), "+")
    + one("cross/frame", 480, 600, (40, 40, 70)) + one("cross/title", 500, 80, (90, 60, 140))
    + many("cross/selector", (1, 2), 24, 24, [(150, 150, 150), (250, 250, 250)])
    + many("cross/arrow_left", (1, 2), 60, 90, (80, 140, 200), "<") + many("cross/arrow_right", (1, 2), 60, 90, (80, 140, 200), ">")
    + many("cross/close", (1, 2), 70, 70, (200, 50, 50), "X") + many("cross/button", (1, 2), 240, 80, (50, 170, 70), "GO")
    + one("gamescreen/board_small", 650, 230, (30, 80, 50)) + [("gamescreen/glass", i, 120, h, c, "") for i, h, c in ((1, 540, (180, 220, 255, 120)), (2, 160, (255, 220, 180, 120)))]
    + one("gamescreen/glass_plate", 600, 140, (200, 220, 240, 90)) + one("gamescreen/razdelitel", 660, 4, (200, 200, 200))
    + one("gamescreen/blik", 160, 160, GLOW) + one("gamescreen/pts", 50, 30, (250, 200, 0))
    + one("gamescreen/dice_place", 110, 110, (20, 60, 35)) + many("gamescreen/avatar_def", (1, 2), 110, 110, [(120, 140, 170), (150, 120, 170)])
    + one("gamescreen/avatar_mask", 110, 110, (255, 255, 255)) + many("gamescreen/avatar_border", (1, 2), 124, 124, [(200, 200, 210), (240, 190, 40)])
    + many("gamescreen/stakan", (1, 2, 3, 4), 170, 220, list(DICE.values()))
    + one("gamescreen/supercup", 170, 220, (255, 120, 0)) + one("gamescreen/supercup_plus", 80, 80, (255, 160, 40), "+")
    + one("gamescreen/supercup_glow", 240, 280, (255, 200, 80, 100)) + one("gamescreen/dice_on_board", 60, 60, (230, 230, 230))
    + one("gamescreen/clock_new_big", 120, 120, (220, 220, 240))
    + [e for c, col in DICE.items() for e in [("gamescreen/dice_%s" % c, f, 100, 100, col, str(f)) for f in range(1, 7)]]
    + [e for c, col in DICE.items() for e in [("gamescreen/dice_board_%s" % c, f, 48, 48, col, str(f)) for f in range(1, 7)]]
    + [("gamescreen/dice_sel", f, 100, 100, (255, 230, 0, 100), "") for f in range(1, 7)]
    + one("gamescreen/y1", 400, 220, (240, 200, 30)) + one("gamescreen/y2", 400, 220, (250, 230, 90))
    + one("gamescreen/j1", 400, 220, (40, 110, 220)) + one("gamescreen/j2", 400, 220, (90, 150, 240))
    + one("gamescreen/coub_for_sel", 110, 56, (255, 230, 80, 110))
    + one("gift/bonus-star", 80, 80, (250, 220, 40)) + one("gift/quest", 120, 120, (160, 90, 200)) + one("gift/plate", 170, 170, (90, 60, 130))
    + many("gift/bonus_chips", (1, 2, 3, 4), 100, 100, [(60, 180, 60), (60, 60, 180), (180, 60, 60), (20, 20, 20)])
    + many("gift/gift", (1, 2, 3), 100, 100, [(200, 40, 40), (30, 30, 30), (212, 160, 23)])
    + one("girl/yatzy_gift_girl", 240, 320, (230, 150, 170)) + one("girl/yatzy_gift_girl_cloud", 300, 160, (250, 250, 255))
    + many("loading_coub/loadingCoub2", (1, 2, 3, 4), 80, 80, [(240, 240, 240), (200, 200, 240), (160, 160, 240), (120, 120, 240)])
    + many("multiplayer/ready", (0, 1), 60, 60, [(170, 60, 60), (60, 190, 60)]) + one("multiplayer/vs", 120, 80, (220, 60, 60))
    + one("multiplayer/clock", 60, 60, (220, 220, 240)) + one("multiplayer/blik", 200, 200, GLOW) + one("multiplayer/mp_plate", 600, 160, (60, 60, 100))
    + [("popup/popup", i + 1, w, h, c, "") for i, (w, h, c) in enumerate(((540, 560, (60, 70, 110)), (560, 600, (70, 90, 140)), (600, 800, (80, 110, 120))))]
    + one("popup/help", 560, 680, (50, 90, 90)) + many("popup/close", (1, 2), 70, 70, (200, 50, 50), "X")
    + one("popup/enter_text", 560, 100, (250, 250, 250)) + one("popup/warning_button", 60, 60, (240, 150, 0), "!")
    + [e for n, col in (("white", DICE["white"]), ("red", DICE["red"]), ("black", DICE["black"]), ("gold", DICE["gold"]),
                        ("chips", (60, 180, 60)), ("addrolls", (60, 120, 220)), ("chips_addrolls", (60, 170, 170)))
       for e in one("popup/%s_pack" % n, 140, 140, col)]
    + one("result/score_bg", 500, 180, (40, 50, 90)) + one("result/win_crown", 160, 120, (240, 200, 30))
    + many("result/prize", (1, 2), 140, 140, [(230, 180, 40), (190, 190, 200)])
    + one("result/lose", 500, 150, (150, 40, 40)) + one("result/win", 500, 150, (40, 150, 60)) + one("result/warning", 560, 120, (240, 150, 0))
    + one("result/table", 600, 400, (30, 40, 70)) + one("result/table_strip", 640, 60, (60, 80, 130)) + one("result/best_photo", 140, 140, (200, 180, 120))
    + many("stats/strip", (1, 2), 600, 64, [(60, 80, 120), (80, 110, 150)]) + [("stats/border", i, 600, h, c, "") for i, h, c in ((1, 427, (110, 110, 150)), (2, 400, (140, 120, 90)))]
    + one("stats/sign", 40, 40, (250, 200, 0))
    + many("store/cat", (1, 2), 160, 70, [(60, 120, 200), (250, 200, 60)]) + one("store/promo_text", 800, 80, (240, 240, 200))
    + one("store/category_bg", 600, 200, (60, 70, 100)) + one("store/sale", 100, 60, (230, 30, 30)) + one("store/cursor", 40, 40, (250, 250, 250))
    + one("store/cup_for_rate", 120, 120, (200, 160, 40)) + one("store/border_up", 600, 36, (90, 90, 140))
    + one("store/border_middle", 600, 36, (110, 110, 160)) + one("store/border_down", 600, 36, (130, 130, 180))
    + one("tourneer/t_plate", 600, 160, (100, 60, 40)) + one("tourneer/cup_img", 160, 160, (230, 180, 40))
    + one("tourneer/t_table", 600, 400, (40, 30, 30)) + one("tourneer/t_table_strip", 640, 60, (120, 80, 60))
    + one("tourneer/t_strip", 640, 60, (150, 100, 70)) + one("tourneer/t_mix_prize", 140, 140, (60, 170, 170))
    + one("xmas/hat", 80, 60, (210, 30, 30)) + one("xmas/logo", 400, 160, (255, 255, 255, 60)))

# Big panels are kept at three quarters of their design size to keep the pages few; the board
# stays above its 642 x 220 nine-patch insets, and the panels named here keep the size their
# screens lay out from. Game screen, top down: the seat panel (glass 2, 160 high, its separator
# bet/blik 2 thin enough for the name beside it), the score sheet (glass 1, 540 high, scaled to 95%
# without the full version) with eight rows of coub_for_sel's 56 centred on it and the totals under
# them, then the dice board with the confirm button above the dice and the cup below them.
# The consent popup holds its text wrapped to 80% of its width and the button under it; gift
# plates fit three (prize field) and four (consolation row) across the 720 wide stage.
# The header bar is as high as blue_button_1 (plus 4% and 5): its two rows, the name above the prize
# and shop panels, each hold a title-font line; the button is narrow enough to leave the chips count
# free. A stats border holds a profile section's title and rows under the profile header, and the
# promo field is wide enough for the hint under it to wrap in two lines, clear of the store tabs.
COMMON = [(n, i, w, h, c, t) if w * h < 30000 or n in ("gamescreen/board_small", "gamescreen/glass", "main/consent_popup_mini") else (n, i, w * 3 // 4, h * 3 // 4, c, t)
          for n, i, w, h, c, t in COMMON]

def draw_word(px, pw, x0, y0, w, h, word, col):
    if not word:
        return
    tw = 6 * len(word) - 1
    s = max(1, min(int(w * 0.8) // tw, int(h * 0.5) // 7))
    lum = 0.3 * col[0] + 0.59 * col[1] + 0.11 * col[2]
    ink = b"\0\0\0\xff" if lum > 140 else b"\xff\xff\xff\xff"
    ox, oy = x0 + (w - tw * s) // 2, y0 + (h - 7 * s) // 2
    for n, ch in enumerate(word):
        for r, bits in enumerate(GLYPHS[ch]):
            for c in range(5):
                if bits >> (4 - c) & 1:
                    for yy in range(oy + r * s, oy + (r + 1) * s):
                        i = (yy * pw + ox + (6 * n + c) * s) * 4
                        px[i:i + 4 * s] = ink * s

def write_png(path, w, h, px):
    raw = b"".join(b"\0" + bytes(px[y * w * 4:(y + 1) * w * 4]) for y in range(h))
    def chunk(t, d):
        return struct.pack(">I", len(d)) + t + d + struct.pack(">I", zlib.crc32(t + d) & 0xffffffff)
    with open(path, "wb") as f:
        f.write(b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", w, h, 8, 6, 0, 0, 0))
                + chunk(b"IDAT", zlib.compress(raw, 9)) + chunk(b"IEND", b""))

def atlas(name, regions):
    """Shelf-packs the regions, tallest first, into pages of at most PAGE x PAGE."""
    pages = []  # each page: [placed regions, shelves as [y, height, next x], used height]
    for r in sorted(regions, key=lambda r: (-r[3], -r[2], r[0], r[1] or 0)):
        spot = next(((p, sh) for p in pages for sh in p[1] if sh[1] >= r[3] and sh[2] + r[2] <= PAGE), None)
        if spot is None:
            p = next((p for p in pages if p[2] + r[3] <= PAGE), None)
            if p is None:
                p = [[], [], 0]
                pages.append(p)
            spot = (p, [p[2], r[3], 0])
            p[1].append(spot[1])
            p[2] += r[3] + PAD
        p, sh = spot
        p[0].append((sh[2], sh[0]) + r)
        sh[2] += r[2] + PAD
    pages = [p[0] for p in pages]
    text = []
    for p, placed in enumerate(pages, 1):
        png = "%s%s.png" % (name, p if len(pages) > 1 else "")
        pw = max(px + w for px, _, _, _, w, _, _, _ in placed)
        ph = max(py + h for _, py, _, _, _, h, _, _ in placed)
        pix = bytearray(pw * ph * 4)
        text += ["" if p > 1 else None, png, "size: %d,%d" % (pw, ph), "format: RGBA8888", "filter: Linear,Linear", "repeat: none"]
        for x0, y0, rname, idx, w, h, col, word in sorted(placed, key=lambda e: (e[2], e[3] or 0)):
            rgba = bytes(col[:3]) + bytes([col[3] if len(col) > 3 else 255])
            for yy in range(y0, y0 + h):
                pix[(yy * pw + x0) * 4:(yy * pw + x0 + w) * 4] = rgba * w
            draw_word(pix, pw, x0, y0, w, h, word, col)
            text += [rname, "  bounds: %d,%d,%d,%d" % (x0, y0, w, h)] + (["  index: %d" % idx] if idx is not None else [])
        write_png(os.path.join(OUT, "atlas", png), pw, ph, pix)
    with open(os.path.join(OUT, "atlas", name + ".atlas"), "w") as f:
        f.write("\n".join(t for t in text if t is not None) + "\n")

def silent_mp3(frames=10):
    # MPEG-1 Layer III, 32 kbit/s, 44.1 kHz, mono, no CRC: 104-byte frames whose side info and
    # main data are all zero, which decodes as silence.
    return (b"\xff\xfb\x10\xc0" + bytes(100)) * frames

SOUNDS = ["click", "select_dice", "unselect_dice", "snd_bank", "pick_down", "pick_up", "wrong_click", "snd_open",
          "latino", "dices_snd/dice_roll_0", "dices_snd/dice_roll_1", "dices_snd/dice_roll_2", "shake_snd/snd_shake_0",
          "shake_snd/snd_shake_1", "shake_snd/snd_shake_2", "free_roll", "bonus_gift", "fanfare_sad", "fanfare", "error",
          "unluck", "snd_tourn_win", "target_achieve"]

if __name__ == "__main__":
    for d in ("atlas", "fonts", "snd/dices_snd", "snd/shake_snd"):
        os.makedirs(os.path.join(OUT, d), exist_ok=True)
    atlas("YahtzeeLoad", LOAD)
    atlas("YahtzeeCommon", COMMON)
    shutil.copyfile("/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf", os.path.join(OUT, "fonts", "font.ttf"))
    for s in SOUNDS:
        with open(os.path.join(OUT, "snd", s + ".mp3"), "wb") as f:
            f.write(silent_mp3())
