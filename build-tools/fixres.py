# Rewrites what Debian's aapt1 (framework API 29) cannot read in the AARs' res/ folders.
import sys, re, pathlib, shutil
root = pathlib.Path(sys.argv[1])

def dedupe(m):
    seen = set(); out = []
    for line in m.group(2).splitlines(keepends=True):
        k = re.search(r'<attr\s+name="([^"]+)"', line)
        if k and k.group(1) in seen: continue
        if k: seen.add(k.group(1))
        out.append(line)
    return m.group(1) + ''.join(out) + m.group(3)

# resource dirs qualified for API 30+ name framework attributes this framework-res lacks
for d in list(root.glob('*/res/*')):
    if d.is_dir() and re.search(r'-v(3\d|[4-9]\d)\b', d.name): shutil.rmtree(d)
for f in root.glob('*/res/values*/*.xml'):
    s = f.read_text(encoding='utf-8')
    s2 = re.sub(r'(<declare-styleable[^>]*>)(.*?)(</declare-styleable>)', dedupe, s, flags=re.S)
    s2 = re.sub(r'<attr\s+format="[^"]*"\s+name="(android:[^"]+)"', r'<attr name="\1"', s2)
    s2 = re.sub(r'<attr\s+name="(android:[^"]+)"\s+format="[^"]*"', r'<attr name="\1"', s2)
    s2 = re.sub(r'<dimen name="([^"]+)">([0-9.]+%p?)</dimen>', r'<item name="\1" type="dimen">\2</item>', s2)
    # android:lStar is API 31: drop it (fixr.py aliases its styleable index afterwards)
    s2 = re.sub(r'<attr name="android:lStar"\s*/>', '', s2)
    s2 = re.sub(r'\s*android:lStar="[^"]*"', '', s2)
    if s2 != s: f.write_text(s2, encoding='utf-8')
for f in root.glob('*/res/layout*/*.xml'):
    s = f.read_text(encoding='utf-8')
    s2 = s.replace('"@id/', '"@+id/')
    if s2 != s: f.write_text(s2, encoding='utf-8')
