#!/usr/bin/env python3
"""Writes plain placeholder assets under src/main/resources/ (standard library only).

Usage: python3 tools/placeholders.py [--list] [--check]
  (run from anywhere; paths are taken relative to this file's repo)
  --list   print every atlas with its region names instead of writing files
  --check  only print what the scan found (counts, unexpanded names)

What it writes:
  media/Graphics/**/<name>_SD_out.atlas (+ _HD_out for the two 1:1 atlases), each with one
      or more page PNGs beside it. The atlas list comes from AFLSAtlasManager.addLoadOp(...) and
      every `new (Scaled)TextureAtlas(fileAccess.get(...))` in the sources; the region names from
      AtlasUtils.getRegions/findRegion/add*LayerWithGivenName/player frame-base calls, with the
      atlas variable followed through the file in text order. Names built at run time are expanded
      from enclosing `for` loops or from the table EXPAND below.
  plain images the code opens (menu background, splash images, data/*.png|jpg, credits logos).
  media/fonts/*.fnt: copies of libGDX's lsans-15 bitmap font (taken from the gdx jar in ~/.m2,
      or from any gdx jar given in GDX_JAR) sharing one page image.
No sounds are written.

Location layers (the first AFLocationScreenMGFX region of a screen and the add(BG|MG|FG)LayerWithGivenName regions)
keep their full size (orig) but are trimmed (offset + a smaller size) to what shows: the main graphic and BG layers
fill the screen, an MG layer is a band in the lower part, an FG layer a strip at the bottom or a side (see layer_shape).
Single game objects (AFLocationScreenObject, added at 0,0) are trimmed the same way: the drawn part lies over the object's
interactive area (polyID = npcID, else frameSuffix with GO_ for GFX_, else the hotspot OBJ_AREA names), see obj_shape; without an
area, 150x150 at the corner.

Region pixels: SD atlases are read by ScaledTextureAtlas, which doubles every region, so each
region is stored at half its drawn size. Pages are 8-bit palette PNGs.
"""
import os, re, sys, zlib, struct, glob, zipfile, hashlib

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
SRC = os.path.join(ROOT, 'src', 'main', 'java')
RES = os.path.join(ROOT, 'src', 'main', 'resources')
PAGE_MAX = 2048

# ---------------------------------------------------------------- source scan

def strip_comments(t):
	out = []; i = 0; n = len(t)
	while i < n:
		c = t[i]
		if c == '"' or c == "'":
			j = i + 1
			while j < n and t[j] != c:
				j += 2 if t[j] == '\\' else 1
			out.append(t[i:j + 1]); i = j + 1
		elif t.startswith('//', i):
			j = t.find('\n', i); j = n if j < 0 else j
			out.append(' ' * (j - i)); i = j
		elif t.startswith('/*', i):
			j = t.find('*/', i + 2); j = n if j < 0 else j + 2
			out.append(re.sub(r'[^\n]', ' ', t[i:j])); i = j
		else:
			out.append(c); i += 1
	return ''.join(out)

def call_args(t, p):
	"""t[p] is '('; returns (list of top-level argument strings, index after ')')."""
	depth = 0; args = []; cur = []; i = p
	while i < len(t):
		c = t[i]
		if c == '"':
			j = i + 1
			while t[j] != '"':
				j += 2 if t[j] == '\\' else 1
			cur.append(t[i:j + 1]); i = j + 1; continue
		if c in '([{':
			depth += 1
			if depth == 1: i += 1; continue
		elif c in ')]}':
			depth -= 1
			if depth == 0:
				args.append(''.join(cur).strip()); return args, i + 1
		elif c == ',' and depth == 1:
			args.append(''.join(cur).strip()); cur = []; i += 1; continue
		cur.append(c); i += 1
	return args, i

def split_plus(e):
	"""Splits at '+' outside quotes and brackets."""
	out = []; cur = ''; depth = 0; i = 0
	while i < len(e):
		c = e[i]
		if c == '"':
			j = i + 1
			while j < len(e) and e[j] != '"':
				j += 2 if e[j] == '\\' else 1
			cur += e[i:j + 1]; i = j + 1; continue
		if c in '([': depth += 1
		elif c in ')]': depth -= 1
		if c == '+' and depth == 0: out.append(cur.strip()); cur = ''
		else: cur += c
		i += 1
	out.append(cur.strip())
	return out

def path_of(expr):
	"""Evaluates a file path expression: literals, Globals.SDHD -> SD, HD ternary -> SD branch."""
	e = expr.strip()
	m = re.match(r'^\(?\s*Globals\.useHDTextures\s*\?(.*?):(.*)$', e, re.S)
	if m: e = m.group(2).strip().rstrip(')')
	parts = [s.strip() for s in re.split(r'\+(?=(?:[^"]*"[^"]*")*[^"]*$)', e)]
	out = ''
	for s in parts:
		if s.startswith('"') and s.endswith('"'): out += s[1:-1]
		elif s == 'Globals.SDHD': out += 'SD'
		else: return None
	return out

def key_of_path(p):
	b = os.path.basename(p)
	for suf in ('_SD_out.atlas', '_out.atlas'):
		if b.endswith(suf): return b[:-len(suf)]
	return b

# Atlas held in a field set in another class (the scan follows assignments inside one file only).
FIELD_ATLAS = {
	'actTextureAtlas': 'Atlas_Interface', 'interfaceAtlas': 'Atlas_Interface',
	'itemAtlas': 'AT_IT_01_HD', 'dialogTA': 'AT_D_01', 'dialogAtlas': 'AT_D_01',
	'bubbleTA': 'SpeechBubbles_HD', 'speechBubbleAtlas': 'SpeechBubbles_HD',
}
# Per-file overrides for atlases handed in as parameters: (file stem, variable) -> atlas key.
FILE_ATLAS = {
	('AFTutorialScreen', 'atlas'): 'Tutorial_Atlas',
	('AFActionFeedback', 'atlas'): 'Atlas_Interface', ('AFInterfaceElementTransAnim', 'atlas'): 'Atlas_Interface',
	('AFHotspot', 'atlas'): 'Atlas_Interface', ('AFItemContainer', 'atlas'): 'Atlas_Interface',
	('AFDialogExitButton', 'atlas'): 'Atlas_Interface', ('AFDialogGoUpButton', 'atlas'): 'Atlas_Interface',
	('AFFluteNoseInterface', 'tempAtlas'): 'Atlas_Interface', ('AFDialogInterfaceElement', 'atlas'): 'AT_D_01',
	('AFGameContainer', 'atlas'): 'LoadingAtlasNew',
	('AFSaveMenuContainer', 'atlas'): 'TIW_MainMenu', ('AFSaveMenuContainer', '_atlas'): 'TIW_MainMenu',
	('AFSaveMenuObject', 'inTextureAtlas'): 'TIW_MainMenu',
	('AFHelpSystemScreen', 'atlas'): 'HelpScreen', ('AFHelpSystemScreenObject', 'atlas'): 'HelpScreen',
	('AFItem', 'itemTA'): 'AT_IT_01_HD',
	('AFSoundBubble', 'actTextureAtlas'): 'SpeechBubbles_HD', ('AFSpeechBubble', 'actTextureAtlas'): 'SpeechBubbles_HD',
}

# Names whose value comes in through a parameter or game data: atlas key -> [(kind, name)].
EXTRA = {
	'LoadingAtlas_1': [('P', n) for n in ('LoadingHack', 'LoadingFonk', 'LoadingWuluff', 'LoadingWollmaus')],  # AFFonkContainer createAnim(..)
	'HelpScreen': [('P', 'btn_back')],                                  # AFHelpSystemScreen: AFInterfaceAnimatedButton("btn_back", ..)
	'Help_Atlas': [('E', 'navi_0%d' % i) for i in range(1, 9)],         # AFHelpScreen: "navi_0"+i, i <= maxPages (8)
	'LS22_GFX': [('P', 'C98_Fosfos_Einschlaf'), ('P', 'C98_Fosfos_Wakeup')] + [('E', 'GFX_14.Robring_%d_%d' % (a, g)) for a in range(4) for g in range(1, 7)],
	'LS24_GFX': [('P', 'C98_Fosfos_Einschlaf'), ('P', 'C98_Fosfos_Wakeup')],      # SleepingFosFos("LS2x_GFX")
	'LS23_GFX_02': [('P', 'C98_Fosfos_Einschlaf'), ('P', 'C98_Fosfos_Wakeup')],   # SleepingFosFos("LS23_GFX_02")
	'LS14_GFX': [('E', 'GFX_14.Robring_%d_%d' % (a, g)) for a in range(4) for g in range(1, 7)],   # AFGlowSymbols -> AFSymbol(1..6)
	'LS14A_GFX': [('E', 'GFX_14.Robring_%d_%d' % (a, g)) for a in range(4) for g in range(1, 7)],
}

# Run-time values of identifiers in names: list of values.
LANGS = ['EN', 'DE']
EXPAND = {
	'aLang': LANGS, 'label': LANGS,
	'this.bodyID': [str(i) for i in range(1, 6)], 'this.eyeID': ['1', '2', '3'], 'this.noseID': [str(i) for i in range(1, 6)],  # new CHFosFos(b, e, n)
}

def random_values(e):
	"""Values of (int)(1 + Math.random()...) forms used for random tile numbers."""
	e = re.sub(r'\s+', '', e)
	if 'Math.random()' not in e: return None
	if re.search(r'Math\.random\(\)%\d', e): return ['1']          # 1 + [0,1) % n
	m = re.search(r'%(\d+)', e)
	if m: return [str(i) for i in range(1, int(m.group(1)) + 1)]
	m = re.search(r'Math\.random\(\)\*(\d+)\)', e)
	if m: return [str(i) for i in range(1, int(m.group(1)) + 1)]
	return None

LOOKUP_RE = re.compile(
	r'AtlasUtils\s*\.\s*getRegions(?:Reverse)?\s*(?=\()'
	r'|\.\s*findRegion\s*(?=\()'
	r'|\b(?:add(?:BG|MG|FG)LayerWithGivenName)\s*(?=\()'
	r'|\baddAnimationWithFrame(?:Bases|s)\s*(?=\()'
	r'|(?:this\s*\.\s*)?\b\w+\s*=\s*(?:\(\s*TextureAtlas\s*\)\s*)?[\w.]*getAtlasByName\s*(?=\()'
	r'|(?:this\s*\.\s*)?\b\w+\s*=\s*new\s+(?:Scaled)?TextureAtlas\s*(?=\()'
	r'|\b\w+\s*\.\s*add\s*\(\s*"[^"]*"\s*\)'
	r'|\b\w+\s*=\s*new\s+Array\b'
	r'|\bnew\s+(?:Scaled)?TextureAtlas\s*(?=\()'
	r'|\b\w+\s*=\s*\w[\w.\s]*(?:\(\)[\w.\s]*)*;'
	r'|\baddLoadOp\s*\(\s*"[^"]*"\s*\)')

FOR_RE = re.compile(r'for\s*\(\s*int\s+(\w+)\s*=\s*(-?\d+)\s*;\s*\1\s*(<=|<|>=|>)\s*(\d+)\s*;\s*(?:\1\s*(?:\+\+|--)|(?:\+\+|--)\s*\1)\s*\)')

class Scan:
	def __init__(self):
		self.names = {}      # key -> {name: 'E'|'P'}
		self.paths = {}      # key -> set(paths)
		self.loadops = []
		self.unexpanded = [] # (where, atlas, expr)
		self.unknown_atlas = []

	def add(self, key, name, kind):
		d = self.names.setdefault(key, {})
		if d.get(name) != 'E': d[name] = kind  # an exact name also serves a prefix lookup of it (AtlasUtils.getRegions)

	def atlas_expr(self, e, vars_, stem):
		e = e.strip()
		m = re.search(r'getAtlasByName\s*\(\s*"([^"]+)"\s*\)', e)
		if m: return m.group(1)
		e = re.sub(r'^\(\s*TextureAtlas\s*\)\s*', '', e)
		v = e.split('.')[-1].strip()
		if v in vars_: return vars_[v]
		if (stem, v) in FILE_ATLAS: return FILE_ATLAS[(stem, v)]
		return FIELD_ATLAS.get(v)

	def names_of(self, expr, text, pos, depth=0):
		"""Values of a name expression, or None."""
		parts = split_plus(re.sub(r'\s+', ' ', expr).strip())
		if len(parts) == 1 and random_values(expr) is None: parts = [expr.strip()]
		combos = ['']
		for s in parts:
			while s.startswith('(') and s.endswith(')') and s.count('(') == 1: s = s[1:-1].strip()
			if s.startswith('"') and s.endswith('"'):
				combos = [c + s[1:-1] for c in combos]; continue
			vals = None
			rv = random_values(s)
			if rv is not None: vals = rv
			elif s in EXPAND: vals = EXPAND[s]
			elif re.match(r'^\w+$', s):
				for m in reversed(list(FOR_RE.finditer(text, max(0, pos - 1500), pos))):
					if m.group(1) == s:
						a, op, b = int(m.group(2)), m.group(3), int(m.group(4))
						if op in ('<', '<='): vals = [str(i) for i in range(a, b + (op == '<='))]
						else: vals = [str(i) for i in range(b + (op == '>'), a + 1)]
						break
				if vals is None and depth < 3:
					# a local holding the name: every value assigned to it in the file
					found = []
					for am in re.finditer(r'\b' + s + r'\s*=\s*("(?:[^"\\]|\\.)*"|[^;,="][^;,]*)\s*[;,]', text):
						if am.group(1).strip() in ('null', '""'): continue
						v = self.names_of(am.group(1), text, am.start(), depth + 1)
						if v is None: found = None; break
						found += [x for x in v if x not in found]
					vals = found or None
			if vals is None: return None
			combos = [c + v for c in combos for v in vals]
		return combos

	def file(self, path):
		stem = os.path.splitext(os.path.basename(path))[0]
		raw = open(path, encoding='utf-8', errors='replace').read()
		raw = re.sub(r'\\u([0-9a-fA-F]{4})', lambda m: chr(int(m.group(1), 16)), raw)  # Java unicode escapes
		t = strip_comments(raw)
		vars_ = {}; arrays = {}
		# location layers (see layer_shape): scroll width from rightBorder, height from downBorder, the AFLocationScreenMGFX regions
		rb = re.search(r'rightBorder\s*=[^;]*?(-?\d+(?:\.\d+)?)', t)
		fw = 1920 - round(min(0.0, float(rb.group(1))) * DEV) if rb else 1920
		db = re.search(r'downBorder\s*=([^;]*?)(-?\d+(?:\.\d+)?)([^;]*);', t)  # vertical scroll: game units, or base units times the multiplier
		fh = 1080 - round(min(0.0, float(db.group(2))) * (DEV if 'Multiplier' in db.group(0) else 1)) if db else 1080
		for i, n in enumerate(re.findall(r'new\s+AFLocationScreenMGFX\s*\(\s*(?:this\s*\.\s*)?\w+\s*\.\s*findRegion\s*\(\s*"([^"]+)"', t)):
			if i == 0 or LAYERS.get(n, ('',))[0] != 'MAIN': LAYERS[n] = ('MAIN' if i == 0 else 'MG', 0, 0, fw, fh)
		for m in LOOKUP_RE.finditer(t):
			s = m.group(0); line = t.count('\n', 0, m.start()) + 1; where = '%s:%d' % (stem, line)
			if s.startswith('addLoadOp'):
				p = re.search(r'"([^"]*)"', s).group(1) + '_SD_out.atlas'
				self.paths.setdefault(key_of_path(p), set()).add(p); continue
			if re.search(r'\.\s*add\s*\(', s) and '"' in s:
				v, lit = re.match(r'(\w+)\s*\.\s*add\s*\(\s*"([^"]*)"', s).groups()
				arrays.setdefault(v, []).append(lit); continue
			if s.startswith('new'):
				args, _ = call_args(t, m.end())
				inner = re.search(r'(?:fileAccess\.get|Gdx\.files\.internal)\s*\((.*)\)\s*$', args[0], re.S) if args else None
				p = path_of(inner.group(1)) if inner else None
				if p: self.paths.setdefault(key_of_path(p), set()).add(p)
				continue
			if s.endswith(';'):
				var, src = re.match(r'(\w+)\s*=\s*([\w.()\s]+);', s).groups(); src = re.sub(r'\s+', '', src)
				last = src.split('.')[-1]
				if '(' not in last and last in vars_ or last in FIELD_ATLAS:
					vars_[var] = vars_.get(last) or FIELD_ATLAS.get(last)
				continue
			if re.search(r'new\s+Array\b', s):
				arrays[re.match(r'(\w+)', s).group(1)] = []; continue
			if '=' in s:
				var = re.match(r'(?:this\s*\.\s*)?(\w+)', s).group(1)
				args, _ = call_args(t, m.end())
				if 'getAtlasByName' in s:
					lit = re.match(r'^"([^"]+)"$', args[0]) if args else None
					vars_[var] = lit.group(1) if lit else None
				else:
					inner = re.search(r'(?:fileAccess\.get|Gdx\.files\.internal)\s*\((.*)\)\s*$', args[0], re.S) if args else None
					p = path_of(inner.group(1)) if inner else None
					if p:
						k = key_of_path(p); vars_[var] = k
						self.paths.setdefault(k, set()).add(p)
					else: vars_[var] = None
				continue
			args, _ = call_args(t, m.end())
			if s.startswith('addAnimationWithFrame'):
				atlas = vars_.get('textureAtlas')
				lst = arrays.get(args[0], [])
				if s.endswith('Bases'):
					sufs = ['_body_', '_head_', '_mouth_', '_eyes_', '_armL_', '_armR_']
					names = [b + sufs[i] for i, b in enumerate(lst[:6]) if b != 'XXX']
				else: names = list(lst)
				if atlas is None: self.unknown_atlas.append((where, 'textureAtlas', names[:1])); continue
				for n in names: self.add(atlas, n, 'P')
				continue
			if s.startswith('add'):
				atlas = vars_.get('gfxAtlas'); nexpr = args[0]; kind = 'E'
			elif s.startswith('.'):
				# receiver: text before the '.' back to a delimiter
				j = m.start()
				while j > 0 and t[j - 1] in ' \t\r\n': j -= 1
				depth = 0; k = j - 1
				while k >= 0:
					c = t[k]
					if c in ')]': depth += 1
					elif c in '([':
						if depth == 0: break
						depth -= 1
					elif depth == 0 and (c in ' \t\n=,;!&|{}+' ): break
					k -= 1
				recv = t[k + 1:j]
				if recv.startswith('this') and recv != 'this' and not recv.startswith('this.'): pass
				atlas = self.atlas_expr(recv, vars_, stem); nexpr = args[0] if args else ''; kind = 'E'
				if atlas is None and recv.strip(): self.unknown_atlas.append((where, recv, nexpr))
			else:
				atlas = self.atlas_expr(args[0], vars_, stem); nexpr = args[1] if len(args) > 1 else ''; kind = 'P'
				if atlas is None: self.unknown_atlas.append((where, args[0], nexpr))
			if atlas is None: continue
			vals = self.names_of(nexpr, t, m.start())
			if vals is None: self.unexpanded.append((where, atlas, nexpr)); continue
			for v in vals: self.add(atlas, v, kind)
			if s.startswith('add') and LAYERS.get(vals[0], ('',))[0] != 'MAIN':
				xy = [float(re.sub(r'[fF]$', '', a)) if re.match(r'^-?[\d.]+[fF]?$', a) else 0.0 for a in args[2:4]] + [0.0, 0.0]
				for v in vals: LAYERS[v] = ('FG' if '_FG' in v else s[3:5], xy[0], xy[1] if s[3:5] != 'MG' else 0.0, fw, fh)  # FG pieces added by addMGLayer (LS19, LS24) are strips too

def scan_data(sc):
	"""Names that come from data files already under src/main/resources (run this tool after the
	data placeholders are written): SingleGameObject frames, puppet clips, item and icon ids."""
	data = os.path.join(RES, 'media', 'Data')
	for f in glob.glob(os.path.join(data, 'SingleGameObjects', '*', '*.xml')):
		x = open(f, encoding='utf-8', errors='replace').read()
		m = re.search(r'textureAtlasFile\s*=\s*"([^"]+)"', x)
		if not m: continue
		key = m.group(1)
		npc = re.search(r'npcID\s*=\s*"([^"]+)"', x)
		st = re.search(r'<stateDefinition\b.*?</stateDefinition>', x, re.S)  # only the first state is read
		for d in re.finditer(r'<movieClip(?:Definition|Layer)\b([^>]*)>', st.group(0) if st else ''):
			a = dict(re.findall(r'(\w+)\s*=\s*"([^"]*)"', d.group(1)))
			suf, fr, to = a.get('frameSuffix', ''), int(a.get('from', -999)), int(a.get('to', -999))
			oa = OBJ_AREA.get(npc.group(1) if npc else '')
			area = next((ar for i in (npc.group(1) if npc else '', re.sub(r'^GFX_', 'GO_', suf), oa) for ar in (ia_areas(os.path.dirname(f)).get(i), ia_areas(None).get(i)) if ar), None) \
				or (tuple(v * DEV for v in oa) if isinstance(oa, tuple) else None)
			for n in [suf] + [suf + '000' + str(i) for i in range(max(fr, 0), max(fr, to) + 1)]: OBJ_AT[n] = area  # the object's interactive area, or None
			if fr == -999: sc.add(key, suf, 'E')
			elif fr >= 0:
				for i in range(fr, max(fr, to) + 1): sc.add(key, suf + '000' + str(i), 'E')
			else: sc.add(key, suf, 'P')
	for base, dirs, files in os.walk(SRC):
		if os.path.relpath(base, SRC).split(os.sep)[0] == 'unnamed': continue
		for f in files:
			if not f.endswith('.java'): continue
			t = open(os.path.join(base, f), encoding='utf-8', errors='replace').read()
			for v in re.findall(r'addItemToInvByItemID\(\s*"([^"]+)"\s*\)', t): sc.add('AT_IT_01_HD', 'GFX_' + v, 'E')  # items the code gives
			for key, path in re.findall(r'setAtlasName\(\s*"([^"]+)"\s*,\s*"([^"]+)"\s*\)', t):
				fp = os.path.join(RES, 'media', path)
				if os.path.exists(fp):
					for line in open(fp, encoding='utf-8', errors='replace').read().split('\n'):
						if line.startswith('#'): sc.add(key, line[1:].strip('\r'), 'E')
	for f in sorted(glob.glob(os.path.join(data, 'DialogData', '*.xml')), key=lambda f: f.endswith('_EN.xml')):  # option icons, the English topic's word last
		x = open(f, encoding='utf-8', errors='replace').read(); did = re.search(r'dialogID\s*=\s*"(\d+)"', x).group(1)
		for bid, body in re.findall(r'<Block\b[^>]*\bID\s*=\s*"(\d+)"(.*?)</Block>', x, re.S):
			for oid, topic in re.findall(r'<Option\b[^>]*\bID\s*=\s*"(\d+)"[^>]*\bname\s*=\s*"([^"]*)"', body):
				n = 'GFX_D_%s.%d.%d' % (did, int(bid) * 10, (int(oid) + 1) * 10); sc.add('AT_D_01', n, 'E')
				DIALOG_WORD[n] = next((w for w in re.findall(r'[^\W_]+', topic) if w.lower() not in ('the', 'a', 'an', 'my')), topic)
	for f in glob.glob(os.path.join(data, '**', '*.xml'), recursive=True):
		x = open(f, encoding='utf-8', errors='replace').read()
		for v in re.findall(r'\b(?:itemID|itemA|itemB|resultID)\s*=\s*"([^"]+)"', x):
			sc.add('AT_IT_01_HD', 'GFX_' + v, 'E')
		for v in re.findall(r'\biconID\s*=\s*"([^"]+)"', x):
			sc.add('AT_D_01' if v.split('_')[1:2] == ['D'] else 'AT_IT_01_HD', v, 'E')

IA_CACHE = {}
DIALOG_WORD = {}  # dialog option icon -> a word of its topic

def ia_areas(sgo_dir):
	"""polyID -> bounding box (x0, y0, x1, y1, game units) of the interactive areas of the screen of a SingleGameObjects
	folder (sgo_dir None: of every screen)."""
	if sgo_dir not in IA_CACHE:
		ia = os.path.join(RES, 'media', 'Data', 'InteractiveAreas')
		files = glob.glob(os.path.join(ia, '*', '*_IA.xml')) if sgo_dir is None else glob.glob(os.path.join(ia, os.path.basename(sgo_dir), '*_IA.xml'))
		d = IA_CACHE[sgo_dir] = {}
		for f in sorted(files):
			for pid, body in re.findall(r'<Area\b[^>]*\bpolyID\s*=\s*"([^"]+)"[^>]*>(.*?)</Area>', open(f, encoding='utf-8', errors='replace').read(), re.S):
				pts = [(float(a) * DEV, float(b) * DEV) for a, b in re.findall(r'<polyPoint\b[^>]*?\bx\s*=\s*"(-?[\d.]+)"[^>]*?\by\s*=\s*"(-?[\d.]+)"', body)]
				if pts: d.setdefault(pid, (min(p[0] for p in pts), min(p[1] for p in pts), max(p[0] for p in pts), max(p[1] for p in pts)))
	return IA_CACHE[sgo_dir]

def char_places(cls):
	"""CHAR_PLACE for the character classes a screen adds at 0,0 (addCharObject): their interactive area is the one named
	by the class's objectID or the addCharObject id, or GO_<screen>.<id without '_'> (CH_05A: GO_03.CH05A); a position
	the screen then sets (var.x(n * ..Multiplier), var.y(..)) is taken off. Parts used by two placements keep theirs."""
	seen = {}
	for base, dirs, files in os.walk(os.path.join(SRC, 'com', 'seldatro', 'locationscreens')):
		for f in sorted(files):
			t = strip_comments(open(os.path.join(base, f), encoding='utf-8', errors='replace').read())
			for m in re.finditer(r'addCharObject(?:ToScreen)?\s*\(\s*(?:new\s+(\w+)|(\w+))[^,]*,\s*"([^"]+)"', t):
				c, var = m.group(1), m.group(2)
				if var:
					a = re.search(r'\b' + var + r'\s*=\s*new\s+(\w+)', t); c = a.group(1) if a else None
				if c not in cls: continue
				ids = [cls[c][0], m.group(3)]; ids += [CHAR_AREA[i] for i in ids + [c] if i in CHAR_AREA]
				area = next((ia_areas(None)[p] for p in sorted(ia_areas(None)) for i in ids if p == i or re.match(r'^GO_\w+\.' + re.escape(i.replace('_', '')) + '$', p)), None)
				sh = [0.0, 0.0]
				for j, ax in enumerate('xy'):
					a = var and re.search(r'\b' + var + r'\s*\.\s*' + ax + r'\s*\(\s*(?:Math\.round\s*\()?\s*(-?[\d.]+)[fF]?\s*\*\s*[\w.()]*[mM]ultiplier', t)
					if a: sh[j] = float(a.group(1)) * DEV
				for kn in cls[c][1]:
					seen.setdefault(kn, set()).add((area, tuple(sh)))
	for kn, v in seen.items():
		if len(v) == 1 and next(iter(v))[0]: CHAR_PLACE[kn] = next(iter(v))

def scan():
	sc = Scan()
	cls = {}  # character class -> (its objectID, its (atlas, region) names)
	for base, dirs, files in os.walk(SRC):
		if os.path.relpath(base, SRC).split(os.sep)[0] == 'unnamed': continue
		for f in sorted(files):
			if not f.endswith('.java'): continue
			before = {(k, n) for k, d in sc.names.items() for n in d}
			sc.file(os.path.join(base, f))
			t = open(os.path.join(base, f), encoding='utf-8', errors='replace').read()
			oid = re.search(r'extends\s+AFCharacterObject\b[\s\S]*?\bsuper\s*\(\s*"([^"]+)"', t)
			if oid: cls[f[:-5]] = (oid.group(1), {(k, n) for k, d in sc.names.items() for n in d} - before)
	char_places(cls)
	for key, lst in EXTRA.items():
		for kind, n in lst: sc.add(key, n, kind)
	scan_data(sc)
	# AFSettingsMenuContainer(atlasDE) draws the in-game settings names from the main-menu atlas
	for n, kind in list(sc.names.get('TIW_IngameMenu', {}).items()): sc.add('TIW_MainMenu', n, kind)
	return sc

# ---------------------------------------------------------------- region sizes and colours

LAYER_RE = re.compile(r'(^|_)(BG|MG|FG)(\d|Cover|_)|\.(BG|MG|FG)\d|Background|_BG$|^\d\d_BG$|B\u00fchne|Vorhang|ERDKREIS|^bg\d|^fg\d')

# region name -> (role, x, y, scroll width, scroll height): 'MAIN' (first AFLocationScreenMGFX of a screen, it takes the taps),
# 'BG'/'MG'/'FG' (add*LayerWithGivenName; x, y its position in base units, times DEV on screen)
LAYERS = {}
DEV = 1.875  # Globals.devMultiplier
# SingleGameObject frame -> bounding box of its interactive area (npcID, else frameSuffix with GO_ for GFX_), or None
OBJ_AT = {}
# objects a script shows that have no area of their own: npcID -> the hotspot the same step enables or that shows it, or a box
# (base units; LS14A's niche, above the rings)
OBJ_AREA = {'GO_17.70': 'GO_17.20', 'GO_17.100': 'GO_17.30', 'GO_05B.20': 'GO_05B.75', 'GO_08A.230': 'GO_08A.210', 'GO_08A.240': 'GO_08A.210',
	'GO_12.340': 'GO_12.100', 'GO_14A.140': (486, 200, 586, 300)}

def obj_shape(name):
	"""(orig w, h, drawn x, y, w, h) of a single game object placed over its interactive area: the object is added at 0,0 of
	the screen, so its frame spans the screen and the drawn part (the area's size, 60..600) is centred on the area."""
	x0, y0, x1, y1 = OBJ_AT[name]
	w, h = (min(600, max(60, round(v / 2) * 2)) for v in (x1 - x0, y1 - y0))
	x, y = (max(0, round((c - v / 2) / 2) * 2) for c, v in (((x0 + x1) / 2, w), ((y0 + y1) / 2, h)))
	return max(1920, x + w), max(1080, y + h), x, y, w, h

# (atlas key, character part region) -> (bounding box of the character's interactive area, the position its screen gives it);
# found by char_places for the characters CHAR_AT (below, by hand) does not list
CHAR_PLACE = {}
# character id (or its class where several screens use the id) -> the hotspot that stands for it where the screen names that hotspot
# under another id (a second area would be a second hotspot)
CHAR_AREA = {'CH_23': 'GO_08A.200', 'CH_14': 'GO_08B.80', 'CH_88': 'GO_09.40', 'CH_20': 'GO_09.30', 'CH_17': 'GO_10.40', 'CH_18': 'GO_10.50',
	'CH_19': 'GO_10.80', 'CH_55': 'GO_10.150', 'CH_89': 'GO_10.20', 'CH_39': 'GO_22.60', 'GO_01.100D': 'GO_01.100C', 'CH_07': 'GO_04.21',
	'CH_08': 'GO_04.70', 'LS11Schrofeline': 'GO_11.25', 'LS13Steve': 'GO_13.180', 'LS14Steve': 'GO_14.60', 'LS24StevePete': 'GO_24.40',
	'CH_27': 'GO_15.30', 'CH_32C': 'GO_15.30', 'CH_26': 'GO_16.60', 'CH_31': 'GO_17.50', 'CH_32A': 'GO_18.50', 'CH_32B': 'GO_18.50',
	'CH_32D': 'GO_18.60', 'CH_33': 'GO_19.10', 'CH_34': 'GO_20.60', 'CH_38': 'GO_21.130'}

RING_RE = re.compile(r'^GFX_14\.Robring_(\d)_(\d)$')

def ring_shape(name):
	"""AFSymbol images (added at 0,0 of LS14/LS14A/LS22): symbol n in a row at y 600, its state 0..3 (inactive..shining) drawn 60..150 big."""
	st, n = (int(v) for v in RING_RE.match(name).groups())
	w = 60 + 30 * st
	return 1920, 1080, 480 + 180 * (n - 1) + (150 - w) // 2, 600 + (150 - w) // 2, w, w

def obj_of(name):
	"""The OBJ_AT key of a region (prefix frames carry 4 more digits), or None when it has no area."""
	return next((k for k in (name, re.sub(r'\d{4}$', '', name)) if OBJ_AT.get(k)), None)

def layer_shape(name):
	"""(orig w, h, drawn x, y, w, h) of a location layer, y down: the orig spans from the layer's position to the
	screen's right and bottom edge (scrolling included), the drawn part shows where the layer is."""
	role, x, y, fw, fh = LAYERS[name]
	ow = max(480, fw - round(x * DEV)); oh = max(90, fh - round(y * DEV))
	h = int(hashlib.md5(name.encode()).hexdigest()[:4], 16)
	if role in ('MAIN', 'BG'): return ow, oh, 0, 0, ow, oh                                  # fills the screen
	if role == 'MG': return ow, oh, 0, max(0, oh - 340 - 120 * (h % 3)), ow, 100             # a band in the lower part
	return ((ow, oh, 0, oh - 70, ow, 70), (ow, oh, 0, 0, 120, oh), (ow, oh, min(ow, 1920) - 120, 0, 120, oh))[h % 3]  # FG: bottom or side strip

def kind_of(key, name):
	if key.startswith('AT_IT') or name.startswith('GFX_IT') : return 'item'
	if key.startswith('AT_D') or name.startswith('GFX_D_'): return 'dialog'
	if key.startswith('SpeechBubbles') or name.startswith('tag'): return 'bubble'
	if key.startswith('LS') or key.startswith('CH_') or key.startswith('PFX'):
		if key == 'LS06_MechCtrl': return 'iface'
		if char_at(key, name): return 'char'  # placed by hand (CHAR_AT)
		if name in OBJ_AT or re.sub(r'\d{4}$', '', name) in OBJ_AT: return 'object'  # single game objects, whatever their name
		if LAYER_RE.search(name) or name in LAYERS: return 'bg'
		if re.match(r'^C\d\d_', name) or key.startswith('CH_'): return 'char'
		return 'object'
	if LAYER_RE.search(name): return 'bg'
	return 'iface'

# flute-nose interface: (drawn width, frame width); y 950..1080 and x 0..684 (x1.75 = the hole rects of AFFluteNoseInterface)
NOSE = {'nose': (684, 684), 'nose1_on': (218, 218), 'nose2_on': (160, 598), 'nose3_on': (146, 904), 'nose4_on': (158, 1210)}

def drawn_size(key, name, kind):
	n = name.lower()
	if kind == 'bg' and name in LAYERS: return layer_shape(name)[4:]
	if kind == 'bg': return (480, 270) if re.search(r'(^|_)FG\d', name) else (1920, 1080)  # a foreground covers a corner, not the floor
	if kind in ('item', 'dialog'): return 100, 100
	if kind == 'bubble':
		if 'spike' in n: return 60, 60
		if n.startswith('tag'): return (20 if 'fill' in n else 30), 60
		return 40, 40
	if kind == 'char':
		for w, sz in (('eyes', (80, 40)), ('mouth', (60, 40)), ('head', (160, 160)), ('arm', (100, 250)),
		              ('hood', (160, 120)), ('foot', (120, 80)), ('hat', (150, 100))):
			if w in n: return sz
		at = char_at(key, name)
		return (round(at[2] * DEV), round(at[3] * DEV)) if at else (250, 500)
	if RING_RE.match(name): return ring_shape(name)[4:]
	if kind == 'object': return obj_shape(obj_of(name))[4:] if obj_of(name) else (150, 150)
	# interface
	if key in ('Help_Atlas', 'Tutorial_Atlas', 'Help_Atlas_02') and re.search(r'(Title|Label|Intro|Dialog|Flute|laura|Mechater)', name) and 'Btn' not in name:
		return 1000, 560
	if 'menu_logo' in n: return 600, 252
	if 'soundscrolldot' in n: return 50, 50
	if 'soundscroll' in n or n == 'line' or n.startswith('line'): return 500, 30
	if 'checkbox' in n: return 60, 60
	if n.startswith('menu_icon') or n.startswith('btn') or 'btn' in n or n == 'menu_slot': return 240, 100
	if n.startswith('loading'): return 300, 300
	if n.startswith('slot_square'): return (90, 4) if n[-1] in '14' else (4, 82)  # AFItemSlot: edges round its 82x82 filler (top, left, right, bottom)
	if n in NOSE: return NOSE[n][0], 130
	return 100, 100

BASE = {'bg': (70, 100, 150), 'char': (205, 120, 60), 'object': (80, 160, 80), 'iface': (120, 80, 170),
        'item': (225, 195, 60), 'dialog': (90, 190, 200), 'bubble': (245, 245, 235)}
LAYER_BASE = {'MAIN': (70, 100, 150), 'BG': (110, 140, 185), 'MG': (40, 65, 120), 'FG': (25, 40, 80)}  # layers: shades of the background's blue

def colour_of(kind, name, frame):
	r, g, b = LAYER_BASE[LAYERS[name][0]] if kind == 'bg' and name in LAYERS else BASE[kind]
	h = int(hashlib.md5(name.encode()).hexdigest()[:4], 16)
	if kind in ('bg', 'char', 'object'):  # tell layers / parts apart
		d = (h % 5 - 2) * 12
		r, g, b = r + d, g + d // 2, b - d
	n = name.lower()
	if re.search(r'(_on|_down|_pressed|_active|select|crossed)$', n) or 'select' in n:
		r, g, b = r // 2 + 100, g // 2 + 20, b // 2
	if frame:
		r, g, b = r + 10 * (frame % 3), g + 10 * (frame % 3), b + 10 * (frame % 3)
	return tuple(max(0, min(255, v)) for v in (r, g, b))

def word_of(key, name, kind):
	"""The word a button or icon shows, or None."""
	if kind not in ('iface', 'item', 'dialog'): return None
	toks = [x for x in re.split(r'[_.\-]', name) if x and not x.isdigit() and x.lower() not in ('menu', 'icon', 'btn', 'gfx', 'feedback')]
	if kind == 'dialog' and key == 'AT_D_01' and name in DIALOG_WORD: return DIALOG_WORD[name]
	if kind in ('item', 'dialog'): return name[4:] if name.startswith('GFX_') else name
	if 'menu_logo' in name.lower(): return 'logo'
	if not toks: return name
	if toks[-1].lower() in ('on', 'crossed', 'en', 'de') and len(toks) > 1: return ' '.join(toks[-2:])
	return toks[-1]

# ---------------------------------------------------------------- pixel font (5x7) and PNG

FONT = {}
_F = """A 0E11111F111111 B 1E11111E11111E C 0E11101010110E D 1E11111111111E E 1F10101E10101F F 1F10101E101010
G 0F10101713110F H 1111111F111111 I 0E04040404040E J 0702020202120C K 1112141814121 L 1010101010101F
M 111B1515111111 N 1111191513111 O 0E11111111110E P 1E11111E101010 Q 0E111111151209 R 1E11111E141211
S 0F10100E01011E T 1F040404040404 U 1111111111110E V 11111111110A04 W 11111115151B11 X 11110A040A1111
Y 11110A04040404 Z 1F01020408101F 0 0E11131519110E 1 040C040404040E 2 0E11010204081F 3 1F02040201110E
4 02060A121F0202 5 1F101E0101110E 6 0608101E11110E 7 1F010204080808 8 0E11110E11110E 9 0E11110F01020C
- 0000001F000000 . 0000000000000C ? 0E110102040004 ! 04040404040004"""
for tok in re.findall(r'(\S) ([0-9A-F]+)', _F):
	h = tok[1].ljust(14, '0')[:14]
	FONT[tok[0]] = [int(h[i:i + 2], 16) for i in range(0, 14, 2)]

def png_bytes(w, h, pix, palette):
	"""pix: bytearray w*h of palette indices."""
	raw = bytearray()
	for y in range(h):
		raw.append(0); raw += pix[y * w:(y + 1) * w]
	def chunk(t, d): return struct.pack('>I', len(d)) + t + d + struct.pack('>I', zlib.crc32(t + d) & 0xffffffff)
	pal = b''.join(bytes(c[:3]) for c in palette)
	trns = bytes(c[3] if len(c) > 3 else 255 for c in palette)
	return (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', w, h, 8, 3, 0, 0, 0))
	        + chunk(b'PLTE', pal) + chunk(b'tRNS', trns) + chunk(b'IDAT', zlib.compress(bytes(raw), 9)) + chunk(b'IEND', b''))

class Canvas:
	def __init__(self, w, h):
		self.w, self.h = w, h; self.pix = bytearray(w * h); self.pal = [(0, 0, 0, 0)]; self.idx = {(0, 0, 0, 0): 0}
	def ci(self, rgb):
		c = tuple(rgb) + ((255,) if len(rgb) == 3 else ())
		if c not in self.idx:
			if len(self.pal) >= 256: return 1
			self.idx[c] = len(self.pal); self.pal.append(c)
		return self.idx[c]
	def rect(self, x, y, w, h, rgb):
		i = self.ci(rgb); row = bytes([i]) * w
		for yy in range(y, y + h): self.pix[yy * self.w + x: yy * self.w + x + w] = row
	def frame(self, x, y, w, h, rgb):
		if w < 3 or h < 3: return
		self.rect(x, y, w, 1, rgb); self.rect(x, y + h - 1, w, 1, rgb); self.rect(x, y, 1, h, rgb); self.rect(x + w - 1, y, 1, h, rgb)
	def cross(self, x, y, w, h, rgb):
		i = self.ci(rgb); t = max(1, min(w, h) // 10)
		for s in range(max(w, h)):
			px = x + s * w // max(w, h); py = y + s * h // max(w, h)
			for d in range(t):
				for qx in (px + d, x + w - 1 - (px - x) - d):
					if x <= qx < x + w and y <= py < y + h: self.pix[py * self.w + qx] = i
	def text(self, x, y, w, h, s, rgb):
		s = s.upper(); s = ''.join(ch if ch in FONT or ch == ' ' else '?' for ch in s)
		if not s: return
		sc = min((w - 2) // (6 * len(s)), (h - 2) // 8)
		if sc < 1:
			s = s[:max(0, (w - 2) // 6)]; sc = 1 if s and h >= 9 else 0
		if sc < 1: return
		i = self.ci(rgb); tw = len(s) * 6 * sc - sc
		ox = x + (w - tw) // 2; oy = y + (h - 7 * sc) // 2
		for n, ch in enumerate(s):
			rows = FONT.get(ch)
			if not rows: continue
			for ry, bits in enumerate(rows):
				for rx in range(5):
					if bits & (0x10 >> rx):
						X = ox + (n * 6 + rx) * sc; Y = oy + ry * sc
						for yy in range(Y, Y + sc): self.pix[yy * self.w + X: yy * self.w + X + sc] = bytes([i]) * sc

def contrast(rgb):
	return (20, 20, 20) if sum(rgb) > 420 else (255, 255, 255)

# ---------------------------------------------------------------- atlases

def region_list(key, names):
	"""(region name, drawn w, h, kind, frame no) for every region, prefixes expanded to 3 frames."""
	out = {}
	for n, k in sorted(names.items()):
		kind = kind_of(key, n); w, h = drawn_size(key, n, kind)
		if k == 'E' or re.search(r'\d{3}$', n) or n.endswith('.10'):
			out.setdefault(n, (w, h, kind, 0))
		else:
			for f in (1, 2, 3): out.setdefault('%s%04d' % (n, f), (w, h, kind, f))
	return [(n,) + v for n, v in sorted(out.items())]

def pack(regs, div):
	"""Shelf packing; returns pages [(w, h, [(name, x, y, fw, fh, kind, frame)])]."""
	items = sorted(((n, max(2, w // div), max(2, h // div), kind, f) for n, w, h, kind, f in regs), key=lambda r: (-r[2], -r[1], r[0]))
	area = sum(r[1] * r[2] for r in items)
	lim = min(PAGE_MAX, max(max(r[1] for r in items), int(area ** 0.5 * 1.1)))  # roughly square pages
	pages = []; cur = None
	for n, fw, fh, kind, f in items:
		placed = False
		if cur:
			pw, shelves, lst = cur
			for sh in shelves:
				if fh <= sh[1] and sh[2] + fw <= lim:
					lst.append((n, sh[2], sh[0], fw, fh, kind, f)); sh[2] += fw; placed = True; break
			if not placed:
				y = shelves[-1][0] + shelves[-1][1] if shelves else 0
				if y + fh <= PAGE_MAX:
					shelves.append([y, fh, fw]); lst.append((n, 0, y, fw, fh, kind, f)); placed = True
		if not placed:
			cur = [PAGE_MAX, [[0, fh, fw]], [(n, 0, 0, fw, fh, kind, f)]]; pages.append(cur)
	res = []
	for pw, shelves, lst in pages:
		w = max(x + fw for _, x, _, fw, _, _, _ in lst); h = max(y + fh for _, _, y, _, fh, _, _ in lst)
		res.append((w, h, lst))
	return res

# characters a location adds at 0,0 whose art frame spans the screen: (atlas key, region prefix) -> hotspot centre x, y and
# size w, h in base units (the location's IA file); the drawn part is centred on the hotspot (frame = twice the centre)
CHAR_AT = {('LS01_GFX', 'C02_'): (490, 295, 140, 250), ('LS01_GFX', 'C11_'): (820, 435, 80, 70), ('LS01_GFX', 'C10_'): (1020, 420, 120, 120)}
CHAR_AT[('LS22_GFX_03', 'C13_')] = (760, 290, 110, 150)  # LS22's Conroy (no hotspot of his own), shown by CallConroy, right of Hack's clock
CHAR_AT[('LS23_GFX', 'C21_')] = (497, 308, 140, 200)  # LS23's Schrofeline centred on GO_23.40 less the 13,12 the screen moves her (CH_21 is LS11's too, so no CHAR_AREA entry)
# LSXXFosfos (added at its grid cell's corner): the body over the cell, each tuft layer Zn over its tuft's area (LSXX_IA, cell 1), a tousled tuft bigger than a smooth one
CHAR_AT.update({('LSXX_GFX_iPad', 'Fosfos'): (135, 115, 200, 190), **{('LSXX_GFX_iPad', 'Z%d_%s' % (i + 1, k)): (95 + 80 * (i % 2), 75 + 80 * (i // 2), w, w)
	for i in range(4) for k, w in (('glatt', 50), ('verzottelt', 70))}})

def char_at(key, name):
	return next((v for (k, pre), v in CHAR_AT.items() if k == key and name.startswith(pre)), None)

ORIG = {'menu_Logo_wiggle_': (2048, 1536), **{k: (v[1], 2030) for k, v in NOSE.items()}}  # drawn frame size around a centred region (the menu logo's pivot is 1024,768)

def write_atlas(path, key, names):
	div = 1 if path.endswith('_HD_out.atlas') else 2
	regs = region_list(key, names) or [('placeholder', 4, 4, 'object', 0)]  # loaded, but no class asks it for a region
	pages = pack(regs, div)
	base = os.path.basename(path)[:-len('.atlas')]
	txt = []; pngs = []
	for pi, (w, h, lst) in enumerate(pages):
		png = base + ('' if pi == 0 else '%d' % (pi + 1)) + '.png'
		cv = Canvas(w, h)
		txt.append('\n%s\nsize: %d,%d\nformat: RGBA8888\nfilter: Linear,Linear\nrepeat: none\n' % (png, w, h))
		for n, x, y, fw, fh, kind, f in sorted(lst):
			col = colour_of(kind, n, f)
			cv.rect(x, y, fw, fh, col)
			cv.frame(x, y, fw, fh, tuple(v * 2 // 3 for v in col))
			if n.lower().endswith('crossed'): cv.cross(x + fw // 6, y + fh // 6, fw - fw // 3, fh - fh // 3, (200, 30, 30))
			wd = word_of(key, n, kind)
			if wd: cv.text(x, y, fw, fh, wd, contrast(col))
			ow, oh = (v // div for v in ORIG.get(re.sub(r'\d+$', '', n), (250, 500) if kind == 'char' else (fw * div, fh * div)))  # character parts share the body's frame
			if kind == 'char' and char_at(key, n): ow, oh = (round(2 * v * DEV) // div for v in char_at(key, n)[:2])
			ox, oy = (ow - fw) // 2, (oh - fh) // 2
			if kind == 'bg' and n in LAYERS:  # trimmed: drawn part at its offset (the atlas's y offset counts from the bottom)
				ow, oh, lx, ly = (v // div for v in layer_shape(n)[:4]); ox, oy = lx, oh - ly - fh
			if RING_RE.match(n): ow, oh, lx, ly = (v // div for v in ring_shape(n)[:4]); ox, oy = lx, oh - ly - fh
			if kind == 'object' and obj_of(n):  # trimmed the same way: over the object's interactive area
				ow, oh, lx, ly = (v // div for v in obj_shape(obj_of(n))[:4]); ox, oy = lx, oh - ly - fh
			at = kind in ('char', 'object') and not obj_of(n) and not char_at(key, n) and (CHAR_PLACE.get((key, n)) or CHAR_PLACE.get((key, re.sub(r'\d{4}$', '', n))))
			if at:  # a character's frame (250x500 for body parts) centred on its area, less the position its screen sets
				(x0, y0, x1, y1), (dx, dy) = at
				bx, by = (max(0, round(v)) for v in (((x0 + x1) / 2 - dx) / div - ow / 2, ((y0 + y1) / 2 - dy) / div - oh / 2))
				px, py = bx + ox, by + oh - fh - oy
				ow, oh = max(1920 // div, bx + ow), max(1080 // div, by + oh)
				ox, oy = px, oh - py - fh
			txt.append('%s\n  rotate: false\n  xy: %d, %d\n  size: %d, %d\n  orig: %d, %d\n  offset: %d, %d\n  index: -1\n' % (n, x, y, fw, fh, ow, oh, ox, oy))
		pngs.append((png, png_bytes(w, h, cv.pix, cv.pal)))
	os.makedirs(os.path.dirname(path), exist_ok=True)
	data = ''.join(txt).encode('utf-8')
	open(path, 'wb').write(data)
	for png, b in pngs: open(os.path.join(os.path.dirname(path), png), 'wb').write(b)
	for old in glob.glob(os.path.join(os.path.dirname(path), base + '[0-9]*.png')):  # pages of an earlier, larger run
		if os.path.basename(old) not in dict(pngs): os.remove(old)
	return len(regs), len(pngs), len(data), sum(len(b) for _, b in pngs)

# ---------------------------------------------------------------- plain images and fonts

IMAGES = [  # path, file w, h, kind, word (only buttons carry a word)
	('media/Graphics/menu_bg_SD.jpg', 960, 540, (60, 70, 110), None),  # ScaledTexture, drawn 2x
	('media/AppStuff/Desktop/SS_SD-HU.png', 960, 540, (40, 40, 40), 'splash 1'),  # ScaledTexture, drawn 2x: the whole screen
	('media/AppStuff/Desktop/SS_SD-FB.png', 960, 540, (40, 40, 40), 'splash 2'),
	('data/bbg.jpg', 960, 540, (30, 30, 50), None),
	('data/inventory_up.png', 100, 100, (120, 80, 170), 'inv'),
	('data/menu_delete.png', 100, 100, (170, 60, 60), 'close'),
	('media/Graphics/Interface/Logos_Credits.png', 1920, 200, (90, 90, 90), 'logos'),
]

def write_images():
	total = 0
	for p, w, h, col, word in IMAGES:
		cv = Canvas(w, h); cv.rect(0, 0, w, h, col); cv.frame(0, 0, w, h, tuple(v * 2 // 3 for v in col))
		if word: cv.text(0, 0, w, h, word, contrast(col))
		b = png_bytes(w, h, cv.pix, cv.pal)  # decoded by content (stb_image), so a .jpg name may hold PNG
		full = os.path.join(RES, p); os.makedirs(os.path.dirname(full), exist_ok=True)
		open(full, 'wb').write(b); total += len(b)
	return total

FONTS = ['Megano-MediumSC36', 'Megano-MediumSC45', 'MeganoLF-Medium32', 'MeganoLF-Medium36',
         'MeganoLF-Medium48', 'MottiFont-Regular66', 'MottiFont-Regular78']

def font_names():
	p = os.path.join(SRC, 'com', 'prirorio', 'text', 'FontManager.java')
	if os.path.exists(p):
		found = re.findall(r'"media/fonts/([^"/]+)\.fnt"', open(p, encoding='utf-8').read())
		if found: return found
	return FONTS

def write_fonts():
	jar = os.environ.get('GDX_JAR') or next(iter(sorted(glob.glob(os.path.expanduser('~/.m2/repository/com/badlogicgames/gdx/gdx/*/gdx-*.jar')))), None)
	if not jar: sys.exit('no gdx jar found (set GDX_JAR)')
	z = zipfile.ZipFile(jar)
	fnt = z.read('com/badlogic/gdx/utils/lsans-15.fnt').decode('utf-8'); png = z.read('com/badlogic/gdx/utils/lsans-15.png')
	d = os.path.join(RES, 'media', 'fonts'); os.makedirs(d, exist_ok=True)
	open(os.path.join(d, 'lsans-15.png'), 'wb').write(png)
	n = 0
	for f in font_names():
		data = re.sub(r'file="[^"]*"', 'file="lsans-15.png"', fnt).encode('utf-8')
		open(os.path.join(d, f + '.fnt'), 'wb').write(data); n += len(data)
	return n

# ---------------------------------------------------------------- main

def main():
	sc = scan()
	keys_without_file = sorted(k for k in sc.names if k not in sc.paths)
	if '--check' in sys.argv or '--list' in sys.argv:
		if '--list' in sys.argv:
			for k in sorted(sc.names):
				print('==', k, sorted(sc.paths.get(k, [])))
				for n, kd in sorted(sc.names[k].items()): print(' ', kd, n)
		print('atlas keys with names:', len(sc.names), 'atlas files:', sum(len(v) for v in sc.paths.values()),
		      'names:', sum(len(v) for v in sc.names.values()))
		print('keys asked but no file:', keys_without_file)
		for w, a, e in sc.unexpanded: print('unexpanded', w, a, e)
		for w, a, e in sc.unknown_atlas: print('unknown atlas', w, a, e)
		return
	tr = tp = tt = tb = 0
	for key in sorted(sc.paths):
		for p in sorted(sc.paths[key]):
			r, pg, t, b = write_atlas(os.path.join(RES, p), key, sc.names.get(key, {}))
			tr += r; tp += pg; tt += t; tb += b
	ib = write_images(); fb = write_fonts()
	print('atlases %d, regions %d, pages %d, atlas text %d bytes, page png %d bytes; images %d bytes; fnt text %d bytes'
	      % (sum(len(v) for v in sc.paths.values()), tr, tp, tt, tb, ib, fb))
	print('unexpanded names: %d, lookups with unknown atlas: %d (see --check)' % (len(sc.unexpanded), len(sc.unknown_atlas)))

if __name__ == '__main__':
	main()
