#!/usr/bin/env python3
"""Writes src/main/res/values/ids.xml and public.xml from the fixed numbers the code gives:
ViewIdResources.java (every R.id) and app/drawable/DrawableResources.java (R.drawable)."""
import re, os
root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
java = os.path.join(root, 'src/main/java')
def parse(path):
    text = open(os.path.join(java, path)).read()
    return {m.group(1): int(m.group(2), 0) for m in
            re.finditer(r'\b(\w+)\s*=\s*(0x[0-9a-fA-F]+|\d{10});', text)}
ids = parse('com/caldetro/caldetro/ViewIdResources.java')
drawables = parse('app/drawable/DrawableResources.java')
res = os.path.join(root, 'src/main/res/values')
with open(os.path.join(res, 'ids.xml'), 'w') as f:
    f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    for name in sorted(ids, key=ids.get):
        f.write('    <item type="id" name="%s"/>\n' % name)
    f.write('</resources>\n')
with open(os.path.join(res, 'public.xml'), 'w') as f:
    f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    for kind, table in (('id', ids), ('drawable', drawables)):
        for name in sorted(table, key=table.get):
            f.write('    <public type="%s" name="%s" id="0x%08x"/>\n' % (kind, name, table[name]))
    f.write('</resources>\n')
print(len(ids), 'ids,', len(drawables), 'drawables')
