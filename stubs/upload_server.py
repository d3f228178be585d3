"""Stand-in for the upload server (uploadtest.netmeter.example:60080), run by stubs/run.

Reads the "netmeter_speedtest" code, then takes all bytes, each connection paced to
STUB_RATE_KBPS KB/s (default 200) as the far link would be. A small segment size keeps the app's
send buffer near what such a link lets it fill: on loopback it would take megabytes at once, and
the app counts bytes as sent when they enter that buffer.
"""
import os
import socket
import threading
import time

RATE = 1024 * int(os.environ.get("STUB_RATE_KBPS", "200"))
CODE = b"netmeter_speedtest"


def serve(conn):
    with conn:
        code = b""
        while len(code) < len(CODE):
            part = conn.recv(len(CODE) - len(code))
            if not part:
                return
            code += part
        if code != CODE:
            return
        start, total = time.time(), 0
        while True:
            try:
                data = conn.recv(8192)
            except OSError:
                return
            if not data:
                return
            total += len(data)
            wait = start + total / RATE - time.time()
            if wait > 0:
                time.sleep(wait)


def main():
    listener = socket.socket()
    listener.setsockopt(socket.SOL_SOCKET, socket.SO_REUSEADDR, 1)
    listener.setsockopt(socket.IPPROTO_TCP, socket.TCP_MAXSEG, 1000)
    listener.setsockopt(socket.SOL_SOCKET, socket.SO_RCVBUF, 8192)
    listener.bind(("0.0.0.0", 60080))
    listener.listen(50)
    print("upload stand-in ready", flush=True)
    while True:
        conn, _ = listener.accept()
        threading.Thread(target=serve, args=(conn,), daemon=True).start()


if __name__ == "__main__":
    main()
