#!/usr/bin/env python3
# Stand-in for the odds feed (the lines server), for development and tests only.
# It is NOT the real lines server: it serves canned XML files from a data folder.
#
# Usage: python3 stubs/lines_server.py [port] [data_dir]
#   port defaults to 7878, data_dir to the "data" folder next to this script.
# Protocol: every document is one line of XML (newlines inside a file become spaces).
#   On connect the client gets <data_dir>/schedule.xml.
#   A command is a name line followed by one argument line:
#     LOAD_ARCHIVE_SCHEDULE / yyyy-MM-dd -> archive/<date>.xml, or <Schedule/> if there is none
#     PUSH / file path (relative to data_dir) -> that document goes to every OTHER client
import os
import socketserver
import sys
import threading

PORT = int(sys.argv[1]) if len(sys.argv) > 1 else 7878
DATA_DIR = os.path.abspath(sys.argv[2] if len(sys.argv) > 2 else
                           os.path.join(os.path.dirname(os.path.abspath(__file__)), "data"))

clients = {}                      # handler -> lock guarding its writes
clients_lock = threading.Lock()


def read_document(path):
    """The file's XML on one line, or None if it cannot be read."""
    path = path if os.path.isabs(path) else os.path.join(DATA_DIR, path)
    try:
        with open(path, encoding="utf-8") as f:
            text = f.read()
    except (OSError, ValueError) as e:
        print("lines_server: cannot read %s (%s)" % (path, e), flush=True)
        return None
    return " ".join(text.replace("\r", "\n").split("\n")).strip()


class Handler(socketserver.StreamRequestHandler):
    def send(self, document):
        """Sends one document; returns False once the client is gone."""
        with clients.get(self, threading.Lock()):
            try:
                self.wfile.write((document + "\n").encode("utf-8"))
                self.wfile.flush()
                return True
            except OSError:
                return False

    def handle(self):
        with clients_lock:
            clients[self] = threading.Lock()
        print("lines_server: client %s:%d connected" % self.client_address, flush=True)
        try:
            self.send(read_document("schedule.xml") or "<Schedule/>")
            while True:
                name = self.rfile.readline()
                argument = self.rfile.readline()
                if not name or not argument:
                    break
                name = name.decode("utf-8", "replace").strip()
                argument = argument.decode("utf-8", "replace").strip()
                print("lines_server: %s %s" % (name, argument), flush=True)
                if name == "LOAD_ARCHIVE_SCHEDULE":
                    archive = os.path.join("archive", os.path.basename(argument) + ".xml")
                    found = os.path.isfile(os.path.join(DATA_DIR, archive)) and read_document(archive)
                    self.send(found or "<Schedule/>")
                elif name == "PUSH":
                    document = read_document(argument)
                    if document:
                        with clients_lock:
                            others = [c for c in clients if c is not self]
                        for other in others:
                            other.send(document)
                else:
                    print("lines_server: unknown command %r" % name, flush=True)
        except OSError:
            pass
        finally:
            with clients_lock:
                clients.pop(self, None)
            print("lines_server: client %s:%d left" % self.client_address, flush=True)


class Server(socketserver.ThreadingTCPServer):
    allow_reuse_address = True
    daemon_threads = True


if __name__ == "__main__":
    with Server(("127.0.0.1", PORT), Handler) as server:
        print("lines_server: stand-in odds feed on 127.0.0.1:%d, data %s" % (PORT, DATA_DIR), flush=True)
        try:
            server.serve_forever()
        except KeyboardInterrupt:
            print("lines_server: stopped", flush=True)
