#!/usr/bin/env python3
"""Prints res/values/public.xml: pins each resource that RESDIR defines, and every R.id entry,
to its id in the committed R.java, so that aapt gives the ids the code was compiled with.

usage: gen_public.py R.java RESDIR > RESDIR/values/public.xml
R.java writes '.' in style names as '_'; the real names are taken from RESDIR."""
import os, re, sys
import xml.etree.ElementTree as ET

rjava, resdir = sys.argv[1], sys.argv[2]
entries, kind = [], None
for line in open(rjava, encoding='utf-8'):
    m = re.search(r'class (\w+)', line)
    if m:
        kind = m.group(1)
        continue
    m = re.search(r'static final int (\w+) = (0x[0-9a-fA-F]+|-?\d+);', line)
    if m and kind != 'styleable':
        entries.append((kind, m.group(1), int(m.group(2), 0)))

defined = {}  # (type, R field name) -> name as res/ writes it
for folder in os.listdir(resdir):
    kind = folder.split('-')[0]
    for f in os.listdir(os.path.join(resdir, folder)):
        if kind != 'values':
            name = f.split('.')[0]
            defined[(kind, name)] = name
        elif f != 'public.xml':
            for el in ET.parse(os.path.join(resdir, folder, f)).getroot():
                typ = el.get('type') if el.tag == 'item' else el.tag
                typ = {'string-array': 'array', 'integer-array': 'array'}.get(typ, typ)
                if typ == 'declare-styleable':
                    for at in el.iter('attr'):
                        defined[('attr', at.get('name'))] = at.get('name')
                elif typ and el.get('name'):
                    defined[(typ, el.get('name').replace('.', '_'))] = el.get('name')

print('<?xml version="1.0" encoding="utf-8"?>')
print('<resources>')
for kind, name, value in sorted(entries, key=lambda e: e[2]):
    if kind == 'id':
        print('    <item type="id" name="%s"/>' % name)
    if kind == 'id' or (kind, name) in defined:
        print('    <public type="%s" name="%s" id="0x%08x"/>' % (kind, defined.get((kind, name), name), value))
print('</resources>')
