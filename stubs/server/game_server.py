"""A plain stand-in for the app's game server, for running the app here.

Everything lives in memory and is lost when the program stops. Each answer is computed from
the request and from what earlier requests stored (accounts, OTPs, wallets, contests, spins).
Answers are HTTP 200 with {"status": "success"|"error", "message": ..., "response": ...}.

    python3 game_server.py --port 8080 --questions questions.json --quiz-start 10:00 --quiz-end 23:30
"""
import argparse
import json
import random
import struct
import threading
import zlib
from datetime import date, datetime
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from pathlib import Path
from urllib.parse import parse_qs, urlparse

RP_PER_RUPEE = 100          # 1000 RP = Rs 10
MIN_WITHDRAW_RUPEES = 5
VERIFY_BONUS_RP = 100
RP_PER_RIGHT_ANSWER = 100
SPINS_PER_DAY = 3
JACKPOT_RP = 500
SPIN_POINTS = [10, 20, 25, 30, 35, 0, 40, 45, 50, 55, 60, 5]
SPINS = [{"_id": f"s{i}", "point": str(p)} for i, p in enumerate(SPIN_POINTS, 1)]
BANNER_COLOURS = {"1": (230, 80, 60), "2": (60, 140, 230), "3": (70, 180, 90)}
HOW_TO_PLAY = [
    "1. The quiz opens every day at the start time shown.",
    "2. Answer every question before the quiz closes.",
    "3. Each right answer earns you 100 RP.",
    "4. You can play each day's quiz only once.",
    "5. Withdraw your RP as rupees from your wallet (1000 RP = Rs 10).",
]

accounts = {}   # uid (int) -> account dict
lock = threading.Lock()
state = {"next_contest": 1}


class Fail(Exception):
    """An error answer: status "error" with this message."""


def new_otp():
    return f"{random.randint(0, 9999):04d}"


def send_otp(a):
    """Stands in for the SMS gateway: the code goes to the server's output, never to the app."""
    print(f"SMS to +{a['country_code']} {a['phone']}: your code is {a['otp']}", flush=True)


def today_text():
    return date.today().strftime("%m/%d/%Y")


def png(rgb, size=16):
    """A small solid-colour PNG, built by hand."""
    def chunk(kind, data):
        return struct.pack(">I", len(data)) + kind + data + struct.pack(">I", zlib.crc32(kind + data))
    rows = b"".join(b"\x00" + bytes(rgb) * size for _ in range(size))
    header = struct.pack(">IIBBBBB", size, size, 8, 2, 0, 0, 0)
    return b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", header) + chunk(b"IDAT", zlib.compress(rows)) + chunk(b"IEND", b"")


def load_questions(path):
    questions = json.loads(Path(path).read_text(encoding="utf-8"))
    for n, q in enumerate(questions, 1):
        q.update(_id=f"q{n}", quesion_no=n)
        q.setdefault("type", "multiple")
    return questions


def user(f):
    try:
        return accounts[int(f.get("uid", ""))]
    except (ValueError, KeyError):
        raise Fail("Unknown user")


def find_by(key, value):
    return next((a for a in accounts.values() if value and a.get(key) == value), None)


def spin_day(a):
    """Resets the account's daily spin counters when the day has changed."""
    if a["spin_day"] != date.today():
        a.update(spin_day=date.today(), spins_left=SPINS_PER_DAY, spin_today=0)


def is_right(q, answer):
    if q["type"] == "range":
        try:
            start, end = (float(x) for x in answer.split(","))
            return start <= float(q["right"]) <= end
        except ValueError:
            return False
    return answer == q["right"]


# Each handler takes the form fields (dict of lists) and returns (message, response or None).
def registration(f):
    email = f.get("email", "").strip().lower()
    try:
        uid = int(f.get("uid", ""))
    except ValueError:
        raise Fail("uid must be a number")
    if not email or find_by("email", email):
        raise Fail("Email already registered" if email else "Email required")
    if uid in accounts:
        raise Fail("uid already registered")
    accounts[uid] = dict(uid=uid, name=f.get("name", ""), email=email, country_code=f.get("country_code", ""),
                         phone=f.get("phone", ""), password=f.get("password", ""), referral_code=f.get("referral_code", ""),
                         fbId="", verified=False, otp=new_otp(), wallet=0, quiz_amount=0, spinner_amount=0,
                         task_amount=0, contests=[], spin_day=None)
    send_otp(accounts[uid])
    return "Registered, verify the OTP", None


def resend_otp(f):
    a = user(f)
    a["otp"] = new_otp()
    send_otp(a)
    return "OTP sent", None


def otp_verified(f):
    a = user(f)
    if f.get("otp") != a["otp"]:
        raise Fail("Wrong OTP")
    if not a["verified"]:
        a["verified"] = True
        a["wallet"] += VERIFY_BONUS_RP
    return "OTP verified", None


def login(f):
    a = find_by("email", f.get("email", "").strip().lower())
    if not a or not a["password"] or a["password"] != f.get("password"):
        raise Fail("Wrong email or password")
    if not a["verified"]:
        a["otp"] = new_otp()
        send_otp(a)
    fields = {k: a[k] for k in ("uid", "name", "email", "country_code", "phone")}
    return ("Login successful" if a["verified"] else "OtpSend"), fields


def forgot_password(f):
    email = f.get("email", "").strip().lower()
    if not find_by("email", email):
        raise Fail("Email not registered")
    return f"Password reset link sent to {email}", None


def fb_login(f):
    a = find_by("fbId", f.get("fbId"))
    if not a:
        email, phone = f.get("email", "").strip().lower(), f.get("phone", "")
        if not f.get("fbId") or not email or not phone:
            raise Fail("Email and phone required")
        a = find_by("email", email)
        if not a:
            uid = f.get("uid", "")
            if not uid.isdigit() or int(uid) < 1 or int(uid) in accounts:
                uid = str(max(accounts, default=0) + 1)
            registration({**f, "email": email, "uid": uid})
            a = accounts[int(uid)]
            a["wallet"] = VERIFY_BONUS_RP
        a["fbId"], a["verified"] = f["fbId"], True
    return "Login successful", {k: a[k] for k in ("uid", "name", "email", "phone", "wallet")}


def edit_profile(f):
    user(f)["name"] = f.get("name", "")
    return "Profile updated", None


def change_password(f):
    a = user(f)
    if f.get("oldPassword") != a["password"]:
        raise Fail("Old password is wrong")
    if not f.get("newPassword"):
        raise Fail("New password required")
    a["password"] = f["newPassword"]
    return "Password changed", None


def userinfo(f):
    a = user(f)
    return "success", {k: a[k] for k in ("name", "wallet", "quiz_amount", "spinner_amount", "task_amount")} | {
        "min_withdraw_amount": MIN_WITHDRAW_RUPEES, "amount": a["wallet"] / RP_PER_RUPEE,
        "thousand_points": str(1000 // RP_PER_RUPEE)}


def withdraw(f):
    a = user(f)
    try:
        rupees = int(f.get("amount", ""))
    except ValueError:
        raise Fail("Amount must be a whole number of rupees")
    if rupees < MIN_WITHDRAW_RUPEES:
        raise Fail(f"Minimum withdrawal is Rs {MIN_WITHDRAW_RUPEES}")
    if rupees * RP_PER_RUPEE > a["wallet"]:
        raise Fail(f"Not enough balance: you have Rs {a['wallet'] / RP_PER_RUPEE:g}")
    a["wallet"] -= rupees * RP_PER_RUPEE
    return f"Withdrawal of Rs {rupees} requested", {"amount": a["wallet"] // RP_PER_RUPEE}


def context_id():
    return "ctx-" + date.today().strftime("%Y%m%d")


def home_screen(f):
    a = user(f)
    base = f"http://127.0.0.1:{ARGS.port}"
    won = sum(c["points"] for c in a["contests"] if c["context_id"] == context_id())
    return "success", {
        "quiz_date": today_text(), "quiz_end_time": ARGS.quiz_end,
        "games": [{"quiz_start_time": ARGS.quiz_start, "user_winning_amount": won}],
        "banner": [f"{base}/banner/{n}.png" for n in BANNER_COLOURS],
        "share_text": f"Play the daily quiz with me! My code: {a['uid']}", "share_link": f"{base}/share",
        "share_subjext": "Join me in the daily quiz", "leaderboard_link": f"{base}/api/quiz_leaderboard",
        "rate_us": f"{base}/rate", "basic": "Answer the daily quiz, spin the wheel and earn RP.",
        "how_to_play": HOW_TO_PLAY}


def quiz_context(f):
    user(f)
    shown = [{k: q.get(k, "") for k in ("_id", "quesion_no", "type", "question", "answer1", "answer2",
                                        "answer3", "answer4")} for q in QUESTIONS]
    return "success", {"context_id": context_id(), "quiz_info": shown}


def get_quiz_answer(f, quiz):
    a = user(f)
    ctx = f.get("context_id", "")
    if ctx != context_id():
        raise Fail("Unknown quiz, reload it")
    if any(c["context_id"] == ctx for c in a["contests"]):
        raise Fail("You have already played this quiz")
    if not quiz:
        raise Fail("No answers sent")
    by_id, answers = {q["_id"]: q for q in QUESTIONS}, []
    for text in quiz:
        try:
            sent = json.loads(text)
            q = by_id[str(sent["quiz_id"])]
        except (ValueError, KeyError, TypeError):
            raise Fail("Bad answer: " + text)
        answers.append({"answer": str(sent.get("answer", "")), "quiz_id": q["_id"]})
    right = sum(is_right(by_id[x["quiz_id"]], x["answer"]) for x in answers)
    points = right * RP_PER_RIGHT_ANSWER
    a["contests"].append({"_id": f"c{state['next_contest']}", "context_id": ctx, "context_name": "Daily Quiz",
                          "created": today_text(), "points": points, "total_question": len(answers),
                          "win": right, "correct": right, "answers": answers})
    state["next_contest"] += 1
    a["wallet"] += points
    a["quiz_amount"] += points
    return f"You got {right} of {len(answers)} right and earned {points} RP", None


def user_contexts(f):
    keys = ("_id", "context_name", "created", "points", "total_question", "win", "correct")
    return "success", [{k: c[k] for k in keys} for c in user(f)["contests"]]


def user_context_info(f):
    a, ctx = user(f), f.get("context_id", "")
    c = next((c for c in a["contests"] if ctx in (c["context_id"], c["_id"])), None)
    if not c:
        raise Fail("Contest not found")
    by_id = {q["_id"]: q for q in QUESTIONS}
    return "success", [{"answer": x["answer"], "quiz_info": {
        **{k: by_id[x["quiz_id"]].get(k, "") for k in ("question", "answer1", "answer2", "answer3", "answer4")},
        "answer": by_id[x["quiz_id"]]["right"]}} for x in c["answers"]]


def spinner(f):
    a = user(f)
    spin_day(a)
    return "success", {"attempt": a["spins_left"], "dailySpinnerAmount": a["spin_today"], "spins": SPINS}


def spinner_roll(f):
    a = user(f)
    spin_day(a)
    if a["spins_left"] <= 0:
        raise Fail("No spins left today")
    sector = next((s for s in SPINS if s["_id"] == f.get("point_id")), None)
    if not sector:
        raise Fail("Unknown spinner sector")
    won = int(sector["point"])
    a["spins_left"] -= 1
    a["spin_today"] += won
    a["spinner_amount"] += won
    a["wallet"] += won
    return f"You won {won} RP", {"attempt": a["spins_left"], "dailySpinnerAmount": a["spin_today"],
                                 "wallet": a["wallet"]}


def quiz_leaderboard(f):
    ranked = sorted((a for a in accounts.values() if a["quiz_amount"] > 0), key=lambda a: -a["quiz_amount"])
    return "success", [{"name": a["name"], "points": a["quiz_amount"], "jackpot": JACKPOT_RP if i == 0 else 0}
                       for i, a in enumerate(ranked)]


def task(f):
    a = user(f)
    spin_day(a)
    if not any(c["context_id"] == context_id() for c in a["contests"]):
        return "success", f"Play today's quiz between {ARGS.quiz_start} and {ARGS.quiz_end}."
    if a["spins_left"]:
        return "success", f"Spin the wheel: {a['spins_left']} spins left today."
    return "success", "All done for today. Come back tomorrow!"


ROUTES = {"registration": registration, "resend_otp": resend_otp, "otp_verified": otp_verified,
          "login": login, "forgot_password": forgot_password, "fbLogin": fb_login,
          "edit_profile": edit_profile, "change_password": change_password, "userinfo": userinfo,
          "withdraw": withdraw, "home_screen": home_screen, "quiz_context": quiz_context,
          "get_quiz_answer": get_quiz_answer, "user_contexts": user_contexts,
          "user_context_info": user_context_info, "spinner": spinner, "spinner_roll": spinner_roll,
          "quiz_leaderboard": quiz_leaderboard, "task": task}


class Handler(BaseHTTPRequestHandler):
    def send(self, code, body, kind="application/json"):
        self.send_response(code)
        self.send_header("Content-Type", kind)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def handle_any(self, form):
        path = urlparse(self.path).path.strip("/")
        colour = BANNER_COLOURS.get(path.removeprefix("banner/").removesuffix(".png"))
        if path.startswith("banner/") and colour:
            return self.send(200, png(colour), "image/png")
        name = path.removeprefix("api/")
        if not path.startswith("api/") or name not in ROUTES:
            return self.send(404, b'{"status":"error","message":"Not found"}')
        fields = {k: v[0] for k, v in form.items()}
        try:
            with lock:
                if name == "get_quiz_answer":
                    message, response = get_quiz_answer(fields, form.get("quiz[]", []))
                else:
                    message, response = ROUTES[name](fields)
            body = {"status": "success", "message": message}
            if response is not None:
                body["response"] = response
        except Fail as e:
            body = {"status": "error", "message": str(e)}
        self.send(200, json.dumps(body).encode())

    def do_GET(self):
        self.handle_any(parse_qs(urlparse(self.path).query))

    def do_POST(self):
        data = self.rfile.read(int(self.headers.get("Content-Length") or 0)).decode()
        self.handle_any(parse_qs(data, keep_blank_values=True))


def hhmm(text):
    datetime.strptime(text, "%H:%M")
    return text


if __name__ == "__main__":
    p = argparse.ArgumentParser(description=__doc__.splitlines()[0])
    p.add_argument("--port", type=int, default=8080)
    p.add_argument("--questions", default=str(Path(__file__).with_name("questions.json")))
    p.add_argument("--quiz-start", type=hhmm, default="00:00", help="HH:mm")
    p.add_argument("--quiz-end", type=hhmm, default="23:59", help="HH:mm")
    ARGS = p.parse_args()
    QUESTIONS = load_questions(ARGS.questions)
    print(f"Serving on http://127.0.0.1:{ARGS.port}/api/ with {len(QUESTIONS)} questions")
    ThreadingHTTPServer(("127.0.0.1", ARGS.port), Handler).serve_forever()
