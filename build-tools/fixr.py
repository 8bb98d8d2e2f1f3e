# Aliases the styleable index dropped with android:lStar (absent from framework-res API 29) to the app attr lStar.
import pathlib, re, sys
for f in pathlib.Path(sys.argv[1]).rglob('R.java'):
    s = f.read_text()
    m = re.search(r'public static (final )?int ColorStateListItem_lStar\s*=\s*(\d+);', s)
    if m and 'ColorStateListItem_android_lStar' not in s:
        f.write_text(s.replace(m.group(0), m.group(0) + '\n        public static int ColorStateListItem_android_lStar=' + m.group(2) + ';'))
