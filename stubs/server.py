"""Stand-in for the app's server, on localhost:8080.

It answers from data.json beside it, computing each reply from the request:
  get_game.php?get_type=game_type&page_index=N&game_type=T  one page of that type's games
  get_game.php?get_type=detail&game_id=ID                   that game's details
  get_version.php?version_no=V                              the update when data.json's is newer
  get_ad.php                                                the ad
and serves files/ (icons, intro images, the ad, APKs). Run: python3 stubs/server.py
"""
import json
import mimetypes
import os
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))
with open(os.path.join(HERE, "data.json"), encoding="utf-8") as f:
    DATA = json.load(f)
PAGE_SIZE = 12


def answer(path, query, root):
    """The JSON reply for an API path, or None when the path names a file."""
    if path == "get_game.php":
        if query["get_type"] == "game_type":
            games = [g for g in DATA["games"] if g["game_type"] == int(query["game_type"])]
            first = int(query["page_index"]) * PAGE_SIZE
            return {"data": [{k: g[k] for k in ("id", "name", "image_url")}
                             for g in games[first:first + PAGE_SIZE]]}
        if query["get_type"] == "detail":
            return {"data": [dict(g, game_type_name=DATA["game_types"][str(g["game_type"])])
                             for g in DATA["games"] if g["id"] == int(query["game_id"])]}
        raise ValueError(query["get_type"])
    if path == "get_version.php":
        version = DATA["version"]
        if version["version_no"] > int(query["version_no"]):
            return {"result": 1, "upgrade_url": root + version["upgrade_url"]}
        return {"result": 0}
    if path == "get_ad.php":
        return {"result": 1, "ad_url": root + DATA["ad"]["ad_url"]}
    return None


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        url = urlsplit(self.path)
        path = url.path.lstrip("/")
        query = {k: v[0] for k, v in parse_qs(url.query).items()}
        try:
            reply = answer(path, query, "http://%s/" % self.headers["Host"])
        except (KeyError, ValueError):
            self.send_error(400)
            return
        if reply is not None:
            body = json.dumps(reply, ensure_ascii=False).encode("utf-8")
            kind = "application/json; charset=utf-8"
        else:
            name = os.path.normpath(os.path.join(HERE, path))
            if not name.startswith(os.path.join(HERE, "files") + os.sep) or not os.path.isfile(name):
                self.send_error(404)
                return
            with open(name, "rb") as f:
                body = f.read()
            kind = mimetypes.guess_type(name)[0] or "application/octet-stream"
        self.send_response(200)
        self.send_header("Content-Type", kind)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)


if __name__ == "__main__":
    ThreadingHTTPServer(("localhost", 8080), Handler).serve_forever()
