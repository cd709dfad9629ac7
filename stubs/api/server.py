#!/usr/bin/env python3
# A small working stand-in for the app's REST API server (which can't be reached here), serving every call of client/RestApi.java from the data file.
"""Usage: python3 stubs/api/server.py stubs/api/data.json 8080

Standard library only. The data file is loaded once at start; sign-ups, auth tokens and
screen-tracking hits are kept in memory and lost when the server stops.
"""
import json
import secrets
import sys
import threading
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import urlsplit

# URL segment -> key of the record list in the data file
COLLECTIONS = {
    "banner": "banners",
    "headline": "headlines",
    "event": "events",
    "pressrelease": "pressreleases",
    "speech": "speeches",
    "announcement": "announcements",
    "tradeperformance": "tradestatistics",
}
SIGNUP_FIELDS = ("name", "email", "media_agency", "phone_number")

DATA = {}
USERS = []      # signed-up users, seeded from the data file's "users"
TOKENS = {}     # auth token -> email
TRACKED = []    # (token, screen_name) pairs
LOCK = threading.Lock()


def ok(data, message="OK"):
    return 200, {"error": False, "message": message, "data": data}


def not_found(message):
    return 404, {"error": True, "message": message, "data": None}


def find_user(email):
    email = (email or "").strip().lower()
    return next((u for u in USERS if u["email"].lower() == email), None) if email else None


def sectors():
    names = set()
    for event in DATA.get("events", []):
        names.update(s.strip() for s in (event.get("sector") or "").split(",") if s.strip())
    return sorted(names)


def detail(kind, raw_id):
    records = DATA.get(COLLECTIONS[kind], [])
    record = next((r for r in records if raw_id.isascii() and raw_id.isdigit() and r.get("id") == int(raw_id)), None)
    return ok(record) if record is not None else not_found(f"{kind} {raw_id} not found")


def handle_get(parts):
    if len(parts) == 1:
        name = parts[0]
        if name in COLLECTIONS:
            records = DATA.get(COLLECTIONS[name], [])
            return ok(records, f"{len(records)} {name} record(s)")
        if name in ("help", "about", "disclaimer"):
            return ok(DATA.get(name))
    elif parts == ["headline", "marquee"]:
        newest = sorted(DATA.get("headlines", []), key=lambda h: h.get("date", 0), reverse=True)[:5]
        return ok(newest, f"{len(newest)} newest headline(s)")
    elif parts == ["event", "sectors"]:
        names = sectors()
        return ok(names, f"{len(names)} sector(s)")
    elif len(parts) == 2 and parts[0] in COLLECTIONS:
        return detail(parts[0], parts[1])
    elif len(parts) == 3 and parts[0] == "headline" and parts[2] == "joomla":
        return detail("headline", parts[1])
    return None


def signup(body):
    values = {}
    for field in SIGNUP_FIELDS:
        value = body.get(field)
        value = value.strip() if isinstance(value, str) else ("" if value is None else str(value))
        if not value:
            return 200, {"error": True, "message": f"{field} is required"}
        values[field] = value
    with LOCK:
        if find_user(values["email"]):
            return 200, {"error": True, "message": f"{values['email']} is already signed up"}
        USERS.append(values)
    return 200, {"error": False, "message": "Sign up successful"}


def auth(body):
    user = find_user(body.get("email") if isinstance(body.get("email"), str) else "")
    if user is None:
        return 200, {"error": True, "message": "Email not registered"}
    token = secrets.token_hex(16)
    with LOCK:
        TOKENS[token] = user["email"]
    return 200, {"error": False, "message": "Login successful", "token": token,
                 "user": {f: user[f] for f in SIGNUP_FIELDS}}


def track(body):
    token, screen = str(body.get("token") or ""), str(body.get("screen_name") or "")
    with LOCK:
        TRACKED.append((token, screen))
    print(f"tracker: screen_name={screen} token={token}", flush=True)
    return 200, {"error": False, "message": f"Screen {screen} tracked"}


POST_ROUTES = {"signup": signup, "auth": auth, "tracker/android/trade2media": track}


class Handler(BaseHTTPRequestHandler):
    def path_parts(self):
        return [p for p in urlsplit(self.path).path.split("/") if p]

    def send_json(self, status, payload):
        body = json.dumps(payload, ensure_ascii=False).encode("utf-8")
        self.send_response(status)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def do_GET(self):
        parts = self.path_parts()
        result = handle_get(parts)
        self.send_json(*(result or not_found(f"unknown path /{'/'.join(parts)}")))

    def do_POST(self):
        parts = self.path_parts()
        length = int(self.headers.get("Content-Length") or 0)
        raw = self.rfile.read(length) if length > 0 else b""
        route = POST_ROUTES.get("/".join(parts))
        if route is None:
            return self.send_json(*not_found(f"unknown path /{'/'.join(parts)}"))
        try:
            body = json.loads(raw.decode("utf-8") or "{}")
        except (UnicodeDecodeError, json.JSONDecodeError):
            body = None
        if not isinstance(body, dict):
            return self.send_json(400, {"error": True, "message": "body must be a JSON object"})
        self.send_json(*route(body))


def main():
    if len(sys.argv) != 3:
        sys.exit("usage: server.py DATA.json PORT")
    data_file, port = sys.argv[1], int(sys.argv[2])
    with open(data_file, encoding="utf-8") as f:
        DATA.update(json.load(f))
    USERS.extend(dict(u) for u in DATA.get("users", []))
    server = ThreadingHTTPServer(("127.0.0.1", port), Handler)
    print(f"serving {data_file} on http://localhost:{port}/", flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass
    finally:
        server.server_close()


if __name__ == "__main__":
    main()
